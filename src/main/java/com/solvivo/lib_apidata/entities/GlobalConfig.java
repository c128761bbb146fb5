/*
 * Public fields with boxed Integer types, so a value the reply leaves out stays null rather than
 * 0; callers must check for null before unboxing.
 */
package com.solvivo.lib_apidata.entities;

/**
 * Reply of config/global: intervals and limits the app stores, and the share server address.
 */
public class GlobalConfig {
    public KeepAliveInfo keepAliveInfo;
    public Integer inPushInterval;
    public Integer hearttime;
    public Integer basejudgetimes;
    public Integer basebehaviortimes;
    public Integer resumeturn;
    public Integer pauseturnafterresume;
    public Integer sMaxTime;
    public Integer dailyReportTimes;
    public Integer dailyReportInterval;
    public Integer umIntervalSmall;
    public Integer umIntervalMedium;
    public Integer umIntervalBig;
    public Integer maxDailyHeartTimes;
    public String shareApiUrl;

    /**
     * Nested holder whose only value is a status string.
     */
    public static class KeepAliveInfo {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
