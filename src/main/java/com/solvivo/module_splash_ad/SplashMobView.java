/*
 * Shows one splash ad image and reports how it was displayed and clicked. After init inflates the
 * layout, a caller sets a splashViewClicked listener and calls loadAd. loadAd loads the cached
 * image with Glide and sends a show log with status "0" when the image appears or "3" when loading
 * fails. A click on the image after an ad is loaded hands the item to the listener and sets the
 * state that getstate returns.
 */
package com.solvivo.module_splash_ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.advertisement.AdMobItemBean;
import com.solvivo.lib_mkit_advertise.AdLogBuilder;

import org.json.JSONArray;

public class SplashMobView extends LinearLayout implements View.OnClickListener {
    private ImageView adImageView;
    /**
     * Stays 0 until the image is clicked after loadAd, then becomes 1; nothing here sets it back.
     */
    private int state=0;
    private String landingUrl,atype,adId,location,tag,actType;
    private AdMobItemBean adItem;
    private splashViewClicked listener;

    public interface splashViewClicked{
        void splashImageViewClicked(AdMobItemBean adItem);
        void splashSkipClicked();
    }

    public SplashMobView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SplashMobView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setSplashViewListener(splashViewClicked listener){
        this.listener=listener;
    }

    private void init(Context context){
        LayoutInflater.from(getContext()).inflate(R.layout.splash_adview, this);
        adImageView=findViewById(R.id.main_ad);
        adImageView.setOnClickListener(this);
    }

    public void loadAd(final Context context,String adPath,String tag,AdMobItemBean adMobItemBean){
        this.adItem=adMobItemBean;
        // String concatenation turns a null getter result into the text "null" rather than leaving
        // the field null.
        atype=""+adMobItemBean.getAtype();
        adId=""+adMobItemBean.getAdId();
        location=""+adMobItemBean.getLocation();
        this.tag=tag;
        actType=adMobItemBean.getActType();
        final AdLogBuilder mBuilder=new AdLogBuilder();
        final SplashAdManager mManager=new SplashAdManager(getContext());
        Glide.with(context)
                .load(Constants.SPLASHAD_PATH+adPath)
                .apply(RequestOptions.centerCropTransform())
                .listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return handleResourceReady((Drawable) resource, model, (Target<Drawable>) target, dataSource, isFirstResource);
                    }
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        JSONArray dataArray = mBuilder.toLogArray(atype,adId,location,"3");
                        mManager.sendShowLog(getContext(), "0",dataArray);
                        // Returning false from both callbacks lets Glide carry on with its normal
                        // handling, so the image or the error state is still applied to
                        // adImageView.
                        return false;
                    }

                    public boolean handleResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        JSONArray dataArray = mBuilder.toLogArray(atype,adId,location,"0");
                        mManager.sendShowLog(getContext(), "0",dataArray);
                        return false;
                    }
                })
                .into(adImageView);
        landingUrl=adMobItemBean.getLandingUrl();
    }

    @Override
    public void onClick(View view) {
        AdLogBuilder mLogBuilder=new AdLogBuilder();
        SplashAdManager mLogManager=new SplashAdManager(getContext());
        if(adItem!=null){
            // The listener must be set through setSplashViewListener before any click, because it
            // is called without a null check; clicks before loadAd are ignored.
            listener.splashImageViewClicked(adItem);
            state=1;
        }
    }

    public int getstate(){
        return state;
    }
}
