/*
 * Fills MainActivity's splash-ad field from the intent that launched it. inject looks up the
 * router's SerializationService, casts the target to MainActivity, and parses the "splash_ad"
 * string extra into an AdMobItemBean. If no serialization service is registered, the field is left
 * untouched and only an error is logged.
 */
package com.solvivo.module_vidcast;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.advertisement.AdMobItemBean;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the AdMobItemBean type available at runtime so
      // parseObject knows what to build.
      substitute.adItem = (AdMobItemBean) serializationService.parseObject(substitute.getIntent().getStringExtra("splash_ad"), new TypeWrapper<AdMobItemBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'openAdItem' in class 'MainActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
