/*
 * The three setters configure the layout and the three queries compute from it, so the setters
 * must run before any query.
 */
package com.solvivo.lib_mkit_advertise.adapterwrapper;

/**
 * Where ad rows sit among the data rows of a list: the first ad after startPos data rows, then one
 * after every step data rows, at most maxShow ads, and only while there are enough data rows
 * before it. List positions count data and ad rows; data positions count data rows only.
 */
public class AdPositionCalculator {
    private int startPos;
    private int step = 1;
    private int maxShow;

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setMaxShow(int maxShow) {
        this.maxShow = maxShow;
    }

    /**
     * Ad k sits at list position startPos + k * (step + 1), for k below maxShow.
     */
    public boolean isAdPosition(int listPos, int maxShow) {
        // Example: startPos 2, step 3, maxShow 5 gives ads at list positions 2, 6, 10, 14 and 18;
        // position 22 would be the sixth ad and is refused.
        return listPos >= startPos && (listPos - startPos) % (step + 1) == 0
                && (listPos - startPos) / (step + 1) < maxShow;
    }

    /**
     * The number of ads a list of dataCount data rows holds: ad k needs startPos + k * step data
     * rows before it.
     */
    public int getAdCount(int maxShow, int dataCount) {
        if (dataCount < startPos) {
            return 0;
        }
        // Example: startPos 2, step 3 and 10 data rows give (10 - 2) / 3 + 1 = 3 ads, since a
        // fourth would need 11 data rows before it.
        return Math.min(maxShow, (dataCount - startPos) / step + 1);
    }

    /**
     * The data position of a list position: the list position less the ad rows before it.
     */
    public int getDataPosition(int listPos, int maxShow, int dataCount) {
        // Example: startPos 2, step 3, list position 7: (7 - 2 - 1) / 4 + 1 = 2 ads before it, so
        // data position 5. The min caps the count at the real number of ads for rows after the
        // last ad.
        int adsBefore = listPos <= startPos ? 0 : (listPos - startPos - 1) / (step + 1) + 1;
        return listPos - Math.min(adsBefore, getAdCount(maxShow, dataCount));
    }
}
