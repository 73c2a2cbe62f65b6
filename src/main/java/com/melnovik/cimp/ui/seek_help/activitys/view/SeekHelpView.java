/*
 * Callback target for SeekHelpPresenter. Its four result hooks have empty bodies, so a subclass
 * overrides only the ones it needs. The failure callbacks that the presenter forwards come through
 * the BaseUICallBack interface.
 */
package com.melnovik.cimp.ui.seek_help.activitys.view;

import com.melnovik.cimp.ui.seek_help.beans.response.ChangeHelperResBean;
import com.melnovik.cimp.ui.seek_help.beans.response.MySeekHelpListResBean;
import com.melnovik.cimp.ui.seek_help.beans.response.SeekHelpResBean;
import com.melnovik.cimp.ui.seek_help.beans.response.UpdateSeekHelpPriceResBean;
import com.melnovik.common.network.BaseUICallBack;

public abstract class SeekHelpView implements BaseUICallBack {

    public void onSeekHelpResult(SeekHelpResBean seekHelpResBean){

    };

    public void onMySeekHelpListResult(MySeekHelpListResBean mySeekHelpListResBean){

    };

    public void onUpdatePriceResult(UpdateSeekHelpPriceResBean updateSeekHelpPriceResBean){

    };

    public void onChangeHelperResult(ChangeHelperResBean changeHelperResBean){

    };

}
