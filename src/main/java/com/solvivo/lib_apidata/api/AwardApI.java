/*
 * Retrofit interface for one form-encoded POST that signs up an account; each parameter becomes a
 * form field, and the reply comes as an Observable of BaseEntity wrapping a User.
 */
package com.solvivo.lib_apidata.api;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Award server (Constants.AWARD_URL), used for sign-up when Constants.AWARD_OP is on.
 */
public interface AwardApI {
    /**
     * Nothing is sent until the returned Observable is subscribed.
     */
    @FormUrlEncoded
    @POST("award/user/register")
    Observable<BaseEntity<User>> userRegister(@Field("account") String account,
                                              @Field("password") String password,
                                              @Field("acctype") String type);
}
