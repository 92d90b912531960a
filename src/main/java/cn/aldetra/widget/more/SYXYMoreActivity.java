/*
 * Builds the "more" screen, a list of tappable rows whose labels and top bar title are read from
 * MainDBManager by style key. Tapping a row opens the feedback, contact, QR scan or company
 * screen, clears the cache, or starts a version check. onCreate must create mainDBManager and
 * mCache before initView, because initView reads labels through the manager. initView must also
 * run before initTopbar and initListener, because both use the views it looks up.
 */
package cn.aldetra.widget.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.qrcodescan.main.QRCodeCatchActivity;
import cn.aldetra.base.topbar.TopBarManager;
import cn.aldetra.base.update.controller.UpdateManager;
import cn.aldetra.base.util.WipeCache;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.assist.FeedbackActivity;
import cn.aldetra.widget.company.CompanyIntroductionActivity;
import cn.aldetra.widget.company.ContactUsActivity;
import cn.aldetra.widget.template.data.MainDBManager;

public class SYXYMoreActivity extends Activity {

    private View more_syxy_topbar;
    private RelativeLayout more_syxy_quickmark_rl;
    private RelativeLayout more_syxy_message_rl;
    private RelativeLayout more_syxy_contact_us_rl;
    private RelativeLayout more_syxy_about_soft_rl;
    private RelativeLayout more_syxy_version_updating_help;
    private RelativeLayout more_syxy_version_updating_rl;
    private RelativeLayout more_syxy_wipe_cache_rl;
    private TextView more_txt_qrcode;
    private TextView more_txt_message;
    private TextView more_txt_contact;
    private TextView more_txt_help;
    private TextView more_txt_update;
    private TextView more_txt_cache;
    private TextView more_txt_aboutsoft;
    /**
     * Supplies every row label and the top bar title, looked up by a style key string.
     */
    MainDBManager mainDBManager;
    /**
     * Used only by the clear-cache row's click handler.
     */
    WipeCache mCache;
    private TopBarManager mTopBarManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syxy_more);
        mainDBManager = new MainDBManager(this);
        mCache = new WipeCache(this);
        initView();
        initTopbar();
        initListener();
    }

    private void initView() {
        // The top bar is kept as a plain View and is wrapped by TopBarManager in initTopbar.
        more_syxy_topbar = findViewById(R.id.more_syxy_topbar);

        more_syxy_quickmark_rl = (RelativeLayout) findViewById(R.id.more_syxy_quickmark_rl);
        more_syxy_message_rl = (RelativeLayout) findViewById(R.id.more_syxy_message_rl);
        more_syxy_contact_us_rl = (RelativeLayout) findViewById(R.id.more_syxy_contact_us_rl);
        more_syxy_about_soft_rl = (RelativeLayout) findViewById(R.id.more_syxy_about_soft_rl);
        more_syxy_version_updating_help = (RelativeLayout) findViewById(R.id.more_syxy_version_updating_help);
        more_syxy_version_updating_rl = (RelativeLayout) findViewById(R.id.more_syxy_version_updating_rl);
        more_syxy_wipe_cache_rl = (RelativeLayout) findViewById(R.id.more_syxy_wipe_cache_rl);

        more_txt_qrcode = (TextView) findViewById(R.id.more_txt_qrcode);
        more_txt_message = (TextView) findViewById(R.id.more_txt_message);
        more_txt_contact = (TextView) findViewById(R.id.more_txt_contact);
        more_txt_help = (TextView) findViewById(R.id.more_txt_help);
        more_txt_update = (TextView) findViewById(R.id.more_txt_update);
        more_txt_cache = (TextView) findViewById(R.id.more_txt_cache);
        more_txt_aboutsoft = (TextView) findViewById(R.id.more_txt_aboutsoft);

        // Each label is looked up by a fixed key passed exactly as written. The help and update
        // rows use lower-case keys such as Mohelp and Moupdate, unlike MoQrcode and the other
        // keys.
        more_txt_qrcode.setText(mainDBManager.GetTitleByStyle("MoQrcode"));
        more_txt_message.setText(mainDBManager.GetTitleByStyle("MoMessage"));
        more_txt_contact.setText(mainDBManager.GetTitleByStyle("MoContact"));
        more_txt_help.setText(mainDBManager.GetTitleByStyle("Mohelp"));
        more_txt_update.setText(mainDBManager.GetTitleByStyle("Moupdate"));
        more_txt_cache.setText(mainDBManager.GetTitleByStyle("Moclear"));
        more_txt_aboutsoft.setText(mainDBManager.GetTitleByStyle("MoProfile"));

    }

    private void initTopbar() {
        // The title comes from the Momore key. Both side buttons are hidden, so the bar shows only
        // the title.
        mTopBarManager = new TopBarManager(more_syxy_topbar, this);
        mTopBarManager.setChannelText(mainDBManager.GetTitleByStyle("Momore"));
        mTopBarManager.setLeftBtnVisibile(View.INVISIBLE);
        mTopBarManager.setRightBtnVisibile(View.INVISIBLE);
    }

    private void initListener() {
        // Each row that opens another screen builds an explicit Intent with this Activity as its
        // context and the target class set directly.
        more_syxy_message_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SYXYMoreActivity.this, FeedbackActivity.class);
                startActivity(intent);
            }
        });
        more_syxy_contact_us_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SYXYMoreActivity.this, ContactUsActivity.class);
                startActivity(intent);
            }
        });
        more_syxy_quickmark_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SYXYMoreActivity.this, QRCodeCatchActivity.class);
                startActivity(intent);
            }
        });
        more_syxy_about_soft_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SYXYMoreActivity.this, CompanyIntroductionActivity.class);
                startActivity(intent);
            }
        });
        more_syxy_version_updating_help.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        more_syxy_wipe_cache_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Runs directly inside the click handler, and this code shows nothing to the user
                // afterwards.
                mCache.clearCache();
            }
        });
        more_syxy_version_updating_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logs at error level with an empty tag before the check starts.
                Log.e("", "检查版本更新");
                getLatedVersion();
            }
        });
    }

    /**
     * Creates an UpdateManager with the app's cache path, runs update for the app ID, then calls
     * showNewestVersionToast(true) on what update returns.
     */
    private void getLatedVersion() {
        try {
            UpdateManager mUpdateManager = new UpdateManager(this, AppContext.getCachePath(getApplicationContext()).toString());
            mUpdateManager.update(AppContext.getApp_ID(getApplicationContext())).showNewestVersionToast(true);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }


    }


    private class ItemCLick implements View.OnClickListener {

        Class<?> mClass;

        ItemCLick(Class<?> c) {
            mClass = c;
        }

        @Override
        public void onClick(View v) {
        }

    }

}
