/*
 * Wraps the helpdesk chat client. initHX configures the shared ChatClient and then the UI layer on
 * top of it. loginHX signs in and forwards the outcome to an optional HXCallBack, and isLogin asks
 * the same client whether a sign-in is remembered. createOrderInfo builds a goods card message and
 * keeps it in the local store. Every method goes through the one ChatClient instance that initHX
 * sets up.
 */
package com.torrato.lorcoso.helper;

import android.content.Context;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.OrderInfo;
import com.torrato.lorcoso.model.bean.TorratoGoodsModel;
import com.torrato.lorcoso.utils.system.ToastUtils;

public class HXHelper {

    public static void initHX(Context context) {
        ChatClient.Options options = new ChatClient.Options();
        options.setAppkey("YOUR_APP_KEY");
        options.setTenantId("YOUR_TENANT_ID");
        // If the client fails to initialise, the UI layer is left uninitialised and the method
        // returns without reporting anything.
        if (!ChatClient.getInstance().init(context, options)) {
            return;
        }
        UIProvider.getInstance().init(context);
    }



    // Logs in with the member's chat account and hands the outcome on to callBack when one is given.
    public static void loginHX(String userid, String password, HXCallBack callBack) {
        ChatClient.getInstance().login(userid, password, new Callback() {
            @Override
            public void onSuccess() {
                ToastUtils.show("环信登录成功");
                if (callBack != null) callBack.onSuccess();
            }

            @Override
            public void onError(int code, String error) {
                // Unlike success, an error shows no toast; with no callBack it is dropped.
                if (callBack != null) callBack.onError(code, error);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    public static boolean isLogin() {
        return ChatClient.getInstance().isLoggedInBefore();
    }

    public static void createOrderInfo(TorratoGoodsModel goodsModel, String msg) {
        // The order card takes its title, image and price from the goods model; the price becomes
        // text by concatenating it with an empty string.
        OrderInfo orderInfo = ContentFactory.createOrderInfo(null);
        orderInfo.title(goodsModel.gc_name);
        orderInfo.imageUrl(goodsModel.goods_image);
        orderInfo.price(goodsModel.goods_price + "");
        // The goods category name and msg are passed as the first and second arguments, in that
        // order.
        Message message = Message.createTxtSendMessage(goodsModel.gc_name, msg);
        message.addContent(orderInfo);
        // Nothing is sent to the server here; the message only joins the locally stored
        // conversation.
        ChatClient.getInstance().chatManager().saveMessage(message);//存入本地
    }


}
