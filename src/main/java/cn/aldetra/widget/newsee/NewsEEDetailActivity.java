/*
 * Shows one news article in a WebView. The article id arrives as the NID string extra, a
 * CommondDataLoader fetches it, and the last entity in the result is rendered through
 * getHtmlString. The top bar shows the MoNews title with its left button hidden. Nothing is loaded
 * when the id is empty, and a loader that was started is cancelled in onDestroy.
 */
package cn.aldetra.widget.newsee;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.aldetra.base.io.CommondDataLoader;
import cn.aldetra.base.topbar.TopBarManager;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.newsee.entity.NewsDetailEntity;
import cn.aldetra.widget.newsee.provider.Constant;
import cn.aldetra.widget.template.data.MainDBManager;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NewsEEDetailActivity extends Activity {

    /**
     * Intent extra key for the article id. A caller must put a String under it, because initData
     * reads the id with getString.
     */
    public static final String NID = "nid";

    private View newsee_detail_topbar;
    private TopBarManager mTopBarManager;
    private WebView newsee_detail_webView;
    private CommondDataLoader mDataLoader;
    public MainDBManager mainDBManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eenews_detail);
        mainDBManager = new MainDBManager(this);
        initUI();
        initTopbar();
        initData();
    }

    private void initUI() {
        newsee_detail_webView = (WebView) findViewById(R.id.newsee_detail_webView);
        newsee_detail_topbar = findViewById(R.id.newsee_detail_topbar);
    }

    private void initTopbar() {
        mTopBarManager = new TopBarManager(newsee_detail_topbar, this, true);
        String titlestr = mainDBManager.GetTitleByStyle("MoNews");
       mTopBarManager.setChannelText(titlestr);
        mTopBarManager.setLeftBtnVisibile(View.INVISIBLE);
    }

    private void initData() {
        // Throws NullPointerException if the Intent has no extras or no String under NID, since
        // getExtras and getString then return null.
        String id = getIntent().getExtras().getString(NewsEEDetailActivity.NID);
        if (!id.equalsIgnoreCase("")) {
            loadData(id);
        }
    }

    private void loadData(String id) {
        mDataLoader = new CommondDataLoader.Builder(this,
                Constant.getNewsDetailUrl(this, id))
                .listType(new TypeToken<ArrayList<NewsDetailEntity>>() {}.getType()).builder();

        mDataLoader.addDataListListener(new CommondDataLoader.GetDataListListener() {

            @Override
            public void getDataList(ArrayList<Object> list) {
                if (list != null) {

                    // The loop leaves entity set to the last element, so with several results only
                    // the last one is shown. An empty list leaves it null and nothing is rendered.
                    NewsDetailEntity entity = null;
                    for (Object obj : list) {
                        entity = (NewsDetailEntity) obj;
                    }
                    if (entity != null) {
                        newsee_detail_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        // The page is loaded with an about:blank base URL, given as UTF-8 HTML,
                        // with no history URL.
                        newsee_detail_webView.loadDataWithBaseURL("about:blank", getHtmlString(entity), "text/html", "UTF-8", null);
                    }
                }
            }
        });
    }

    private String getHtmlString(NewsDetailEntity entity) {
        // The starting capacity is the content length plus 200, and the builder grows if the fixed
        // markup is longer. A null content value throws here.
        StringBuilder sb = new StringBuilder(entity.getContent().length() + 200);
        // The title, source and content are inserted as given, with no escaping, so any HTML in
        // them is rendered as markup.
        sb.append("<!DOCTYPE HTML>")
                .append("<html>")
                .append("<head>")
                .append("<meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=100%; initial-scale=1;maximum-scale=1;minimum-scale=1;user-scalable=no\" />")
                .append("<title>")
                .append("dfd")
                .append("</title>\n")
                .append("</head>")
                .append("<body style=\"padding:0; margin:0\">")
                .append("<h1 style=\"color:#497FA1; padding:.6em 1em; font-size:20px;margin:0; line-height:1.2em; text-align:center\">")
                .append(entity.getTitle())
                .append("</h1>")
                .append("<p style=\"background:#BEBEBE;font-size:12px;margin:0; height:20px; line-height:20px; text-align:center\">")
                .append(getRealTime(entity.getDateline()))
                .append("&nbsp;&nbsp;&nbsp;来源:")
                .append(entity.getCopyfrom())
                .append("</p>")
                .append("<div style=\"padding:.5em; line-height:1.4em; font-size:16px\">")
                .append(entity.getContent())
                .append("</div>")
                .append("</body></html>");
        return sb.toString();
    }

    /**
     * Treats dateline as Unix seconds. Appending "000" turns it into milliseconds, so "1400000000"
     * becomes 1400000000000, which is formatted as yyyy-MM-dd HH:mm:ss in the device time zone. If
     * parsing fails, the string with "000" already appended is returned, so "abc" comes back as
     * "abc000" and null as "null000".
     */
    private String getRealTime(String dateline) {
        try {
            SimpleDateFormat sdfNew = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateline = dateline + "000";
            dateline = sdfNew.format(Long.valueOf(dateline));
        } catch (Exception e) {
        }
        return dateline;
    }

    @Override
    protected void onDestroy() {
        // mDataLoader stays null when the id was empty and loadData never ran.
        if (mDataLoader != null) {
            mDataLoader.cancel();
        }
        super.onDestroy();
    }
}
