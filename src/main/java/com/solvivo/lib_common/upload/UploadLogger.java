/*
 * Reports the outcome of one upload to the server through the VidCast service that ApiClient
 * returns. Callers fill an UploadLogBuilder, call build(), then call reportSuccess or
 * reportFailure. Each call sends the values fixed when the logger was built and ignores both the
 * reply and any error, so nothing comes back to the caller.
 */
package com.solvivo.lib_common.upload;

import android.content.Context;

import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadLogger {
    private static String tag = "UploadLog";

    private Context context;
    private String uploadId;
    private int uploadType;
    private int retryLimit;
    private int priority;
    private int errorCode;

    /**
     * Only context and uploadId have setters. uploadType, retryLimit, priority and errorCode are
     * public fields, so they keep these defaults unless a caller assigns them directly.
     */
    public static class UploadLogBuilder {
        public Context context;
        public String uploadId;
        public int uploadType = 8;
        public int retryLimit = 1;
        public int priority = 0;
        public int errorCode = 901;

        public UploadLogBuilder setContext(Context context) {
            this.context = context;
            return this;
        }
        
        public UploadLogBuilder setUploadId(String uploadId) {
            this.uploadId = uploadId;
            return this;
        }

        /**
         * The constructor copies the builder's values into the logger, so later changes to the
         * builder do not reach a logger that was already built.
         */
        public UploadLogger build() {
            return new UploadLogger(this);
        }
    }

    private UploadLogger(UploadLogBuilder builder) {
        this.context = builder.context;
        this.uploadId = builder.uploadId;
        this.uploadType = builder.uploadType;
        this.retryLimit = builder.retryLimit;
        this.priority = builder.priority;
        this.errorCode = builder.errorCode;
    }

    public void reportSuccess() {
        // The request is subscribed on the io scheduler and observed on the main thread. It sends
        // uploadId with the four numeric fields, and the empty handlers make it a fire-and-forget
        // call.
        ApiClient.getVidCastService(context)
                .logUploadSucc(this.errorCode, this.uploadId, this.priority, this.uploadType, this.retryLimit)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void vo) {}

                    @Override
                    protected void onFailure(Exception e) {}
                });
    }

    public void reportFailure() {
        // Unlike reportSuccess, the failure report leaves out uploadId and sends only errorCode,
        // priority, uploadType and retryLimit.
        ApiClient.getVidCastService(context)
                .logUploadFail(this.errorCode, this.priority, this.uploadType, this.retryLimit)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void vo) {}

                    @Override
                    protected void onFailure(Exception e) {}
                });
    }
}
