/*
 * Fills AdMainActivity's adItem from the intent that launched it. inject fetches the registered
 * SerializationService from ARouter, reads the "adItem" string extra and parses it into an
 * AdMobItemBean. Without such a service the field stays unset and only an error is logged, so
 * AdMainActivity cannot count on adItem in that case.
 */
package com.solvivo.module_splash_ad;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.advertisement.AdMobItemBean;

public class AdMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call, and the field holds whatever the latest
    // lookup returned.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AdMainActivity substitute = (AdMainActivity)target;
    if (null != serializationService) {
      substitute.adItem = serializationService.parseObject(substitute.getIntent().getStringExtra("adItem"), new TypeWrapper<AdMobItemBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'adMobItemBean' in class 'AdMainActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
