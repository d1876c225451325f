/*
 * Sets up push messaging with the Umeng SDK in two stages: preInit configures the ACCS client and
 * Umeng pre-initialization, and initPush finishes initialization, installs the handlers and
 * registers the device. Non-main processes go straight from preInit into initPush; in the main
 * process, initPush is left to a separate call. After a successful registration, a logged-in
 * user's id is bound as an alias, and only the main process registers the vendor push channels
 * with keys from UmengConfig. The message and click handlers keep the SDK's default behaviour and
 * only add logging.
 */
package com.evsanor.shichengad.helper;

import static com.evsanor.shichengad.helper.UmengConfig.MEIZU_APP_ID;
import static com.evsanor.shichengad.helper.UmengConfig.MEIZU_APP_KEY;
import static com.evsanor.shichengad.helper.UmengConfig.OPPO_APP_KEY;
import static com.evsanor.shichengad.helper.UmengConfig.OPPO_APP_SECRET;
import static com.evsanor.shichengad.helper.UmengConfig.UMENG_APP_KEY;
import static com.evsanor.shichengad.helper.UmengConfig.UMENG_CHANNEL;
import static com.evsanor.shichengad.helper.UmengConfig.UMENG_MESSAGE_SECRET;
import static com.evsanor.shichengad.helper.UmengConfig.XIAOMI_APP_ID;
import static com.evsanor.shichengad.helper.UmengConfig.XIAOMI_APP_KEY;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushHelper {
  public static void initPush(Context context) {
    // This full init adds the message secret and follows the UMConfigure.preInit call made in
    // preInit.
    UMConfigure.init(context, UMENG_APP_KEY, UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, UMENG_MESSAGE_SECRET);

    final PushAgent pushAgent = PushAgent.getInstance(context);

    // The handlers are set on the same PushAgent singleton that register is then called on.
    setupPushHandlers(context);

    pushAgent.register(new IUmengRegisterCallback() {
      @Override
      public void onSuccess(String deviceToken) {
        // The device token is only logged; it is not stored here.
        Log.i(LOG_TAG, "deviceToken --> " + deviceToken);
        // After every successful registration, a logged-in user's device gets the user's uid as
        // its alias of type "uid".
        if (AccountHelper.isLogin()) {
          pushAgent.setAlias(String.valueOf(AccountHelper.getUserId()), "uid", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
              Log.i(LOG_TAG, "setAlias " + b + " msg:" + s);
            }
          });
        }
      }

      @Override
      public void onFailure(String s, String s1) {
        // A failed registration is only logged; nothing here retries it.
        Log.e(LOG_TAG, "register failure：--> code:" + s + ",desc:" + s1);
      }
    });

    // Vendor channels are registered from the main process only.
    if (PushHelper.isMainProcess(context)) {
      registerVendorChannels(context);
    }

  }

  /**
   * 判断是否是主进程
   * @param context 上下文
   * @return 是否是主进程
   */
  public static boolean isMainProcess(Context context) {
    return UMUtils.isMainProgress(context);
  }

  /**
   * 预初始化
   * @param context
   */
  public static void preInit(Context context) {
    // ACCS setup errors are caught and printed so that pre-initialization still goes on; the app
    // key gets the "umeng:" prefix, and the default config tag is used for both ACCS and
    // TaobaoRegister.
    try {
      AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
      builder.setAppKey("umeng:" + UMENG_APP_KEY);
      builder.setAppSecret(UMENG_MESSAGE_SECRET);
      builder.setTag(AccsClientConfig.DEFAULT_CONFIGTAG);
      ACCSClient.init(context, builder.build());
      TaobaoRegister.setAccsConfigTag(context, AccsClientConfig.DEFAULT_CONFIGTAG);
    } catch (Exception e) {
      e.printStackTrace();
    }
    UMConfigure.preInit(context, UMENG_APP_KEY, UMENG_CHANNEL);

    // 非主进程直接进行Push初始化
    if (!PushHelper.isMainProcess(context)) {
      PushHelper.initPush(context);
    }
  }

  /**
   * 自定义处理推送消息的类
   * @param context 上下文
   */
  private static void setupPushHandlers(Context context) {
    PushAgent pushAgent = PushAgent.getInstance(context);
    pushAgent.setDisplayNotificationNumber(0);
    //自定义消息处理，仅记录日志
    pushAgent.setMessageHandler(new UmengMessageHandler(){
      @Override
      public void dealWithCustomMessage(Context context, UMessage uMessage) {
        // Each override calls super first so the default handling stays, then logs the raw
        // message.
        super.dealWithCustomMessage(context, uMessage);
        Log.i(LOG_TAG, "custom receiver:" + uMessage.getRaw().toString());
      }

      @Override
      public void dealWithNotificationMessage(Context context, UMessage uMessage) {
        super.dealWithNotificationMessage(context, uMessage);
        Log.i(LOG_TAG, "notification receiver:" + uMessage.getRaw().toString());
      }
    });
    pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
      @Override
      public void dismissNotification(Context context, UMessage uMessage) {
        super.dismissNotification(context, uMessage);
        Log.i(LOG_TAG, "click dismissNotification: " + uMessage.getRaw().toString());

      }

      @Override
      public void launchApp(Context context, UMessage uMessage) {
        super.launchApp(context, uMessage);
        Log.i(LOG_TAG, "click launchApp: " + uMessage.getRaw().toString());
      }

      @Override
      public void openActivity(Context context, UMessage uMessage) {
        super.openActivity(context, uMessage);
        Log.i(LOG_TAG, "click openActivity: " + uMessage.getRaw().toString());
      }
    });
  }

  /**
   * Each vendor registration takes its ids or keys from UmengConfig except two; one of those two
   * needs the Application object, hence the cast of the application context.
   */
  private static void registerVendorChannels(Context context) {
    //小米推送
    MiPushRegistar.register(context, XIAOMI_APP_ID, XIAOMI_APP_KEY);
    //华为推送
    HuaWeiRegister.register((Application) context.getApplicationContext());
    //魅族推送
    MeizuRegister.register(context, MEIZU_APP_ID, MEIZU_APP_KEY);
    //OPPO推送
    OppoRegister.register(context, OPPO_APP_KEY, OPPO_APP_SECRET);
    //vivo推送
    VivoRegister.register(context);
  }

  /**
   * Tag for every log line in this class.
   */
  private static final String LOG_TAG = "f";

}
