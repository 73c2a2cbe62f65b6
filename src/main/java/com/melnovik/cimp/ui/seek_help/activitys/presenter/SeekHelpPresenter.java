/*
 * Sends the four seek-help requests through the ConnectSersvice singleton and routes their replies
 * back to a SeekHelpView. Each request method builds parameters from its request bean, names a
 * response class and a service path, and passes this presenter as the callback. The network layer
 * then calls onComplete with a bean, or calls onSysFail or onFail. onComplete picks the view
 * method by the bean's runtime type, so a result reaches the view only when its class matches one
 * of the four checks.
 */
package com.melnovik.cimp.ui.seek_help.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.seek_help.activitys.view.SeekHelpView;
import com.melnovik.cimp.ui.seek_help.beans.request.ChangeHelperReqBean;
import com.melnovik.cimp.ui.seek_help.beans.request.MySeekHelpListReqBean;
import com.melnovik.cimp.ui.seek_help.beans.request.SeekHelpReqBean;
import com.melnovik.cimp.ui.seek_help.beans.request.UpdateSeekHelpPriceReqBean;
import com.melnovik.cimp.ui.seek_help.beans.response.ChangeHelperResBean;
import com.melnovik.cimp.ui.seek_help.beans.response.MySeekHelpListResBean;
import com.melnovik.cimp.ui.seek_help.beans.response.SeekHelpResBean;
import com.melnovik.cimp.ui.seek_help.beans.response.UpdateSeekHelpPriceResBean;
import com.melnovik.common.network.ConnectSersvice;

public class SeekHelpPresenter extends BaseRequestCallback {

    /**
     * Used both to build request parameters and as the context passed to every connectService
     * call.
     */
    Context context;

    SeekHelpView view;

    public SeekHelpPresenter(Context context, SeekHelpView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Dispatch is by instanceof on the concrete response class. A bean of any other type is
     * dropped with no view call.
     */
    @Override
    public void onComplete(Object bean) {
        // 请求成功回调
        if (bean instanceof SeekHelpResBean)
            view.onSeekHelpResult((SeekHelpResBean) bean);
        else if (bean instanceof MySeekHelpListResBean)
            view.onMySeekHelpListResult((MySeekHelpListResBean) bean);
        else if (bean instanceof UpdateSeekHelpPriceResBean)
            view.onUpdatePriceResult((UpdateSeekHelpPriceResBean) bean);
        else if (bean instanceof ChangeHelperResBean)
            view.onChangeHelperResult((ChangeHelperResBean) bean);

    }

    /**
     * The base handling runs first and only then is the view told; onFail below follows the same
     * order.
     */
    @Override
    public void onSysFail(int retCode, String message) {
        // 服务器异常回调
        super.onSysFail(retCode, message);
        view.onSysFail(retCode, message);
    }

    @Override
    public void onFail(String errorCode) {
        // 业务异常回调
        super.onFail(errorCode);
        view.onFail(errorCode);
    }

    /**
     * The result arrives later in onComplete as a SeekHelpResBean and goes to onSeekHelpResult.
     * The other three request methods pair their response class and view method the same way.
     */
    public void requestSeekHelp(String loadingText, SeekHelpReqBean reqBean) {
        ConnectSersvice.instance().connectService(buildRequestParams(loadingText, context, reqBean), this,
                SeekHelpResBean.class, context, "", "/app-service/v107/quickBookService/apply");
    }

    public void requestMySeekHelpList(String loadingText, MySeekHelpListReqBean reqBean) {
        ConnectSersvice.instance().connectService(buildRequestParams(loadingText, context, reqBean), this,
                MySeekHelpListResBean.class, context, "", "/app-service/v107/myBookedService/list");
    }

    public void requestUpdatePrice(String loadingText, UpdateSeekHelpPriceReqBean reqBean) {
        ConnectSersvice.instance().connectService(buildRequestParams(loadingText, context, reqBean), this,
                UpdateSeekHelpPriceResBean.class, context, "", "/app-service/v107/quickBookService/changePrice");
    }
    public void requestChangeHelper(String loadingText, ChangeHelperReqBean reqBean) {
        ConnectSersvice.instance().connectService(buildRequestParams(loadingText, context, reqBean), this,
                ChangeHelperResBean.class, context, "", "/app-service/v107/quickBookService/change");
    }
}
