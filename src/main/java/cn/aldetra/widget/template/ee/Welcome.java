/*
 * Shows a splash layout for two seconds, then picks and opens a home screen from layout settings.
 * After the delay it asks a remote loader for a config list. If the list has at least one entry,
 * the stored titles are replaced with that entry's layout and more entries. Otherwise the titles
 * are filled by reflection from the local config.json asset. Both paths end in GetNetWorkConfig,
 * which rebuilds module entries from config.json with display names read back from the database,
 * sorts them, stores the layout row and lets TransformNetWorkConfig choose the activity, so titles
 * must be written before it runs.
 */
package cn.aldetra.widget.template.ee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.aldetra.base.context.UserInfoContext;
import cn.aldetra.base.io.CommondDataLoader;
import cn.aldetra.base.parse.GsonUtil;
import cn.aldetra.base.util.ToastUtil;
import cn.aldetra.widget.company.provider.Contants;
import cn.aldetra.widget.ee.MainEEGridActivity;
import cn.aldetra.widget.ee.MainEEGridFourActivity;
import cn.aldetra.widget.ee.MainEEGridThreeActivity;
import cn.aldetra.widget.ee.MainEEGridTwoActivity;
import cn.aldetra.widget.ee.MainEEListTwoActivity;
import cn.aldetra.widget.ee.MainEEWPActivity;
import cn.aldetra.widget.groupframe.CustomMainActivity;
import cn.aldetra.widget.template.data.MainDBManager;
import cn.aldetra.widget.template.entity.ConfigEntity;
import cn.aldetra.widget.template.entity.NetWorkConfig;
import cn.aldetra.widget.template.entity.NewConfigEntity;
import cn.aldetra.widget.template.entity.SystemConfig;
import cn.aldetra.widget.template.entity.TitleEntity;
import cn.aldetra.widget.template.thread.GetAssetTool;
import cn.aldetra.widget.template.thread.TransformNetWorkConfig;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Welcome extends Activity {
	/**
	 * Created in onCreate and shared by every later step. The two config paths write title rows
	 * through it, and GetNetWorkConfig reads them back by style key.
	 */
	MainDBManager mainDBManager;
	/**
	 * Created in onCreate, so it posts to the main thread's looper. It only ever carries the one
	 * delayed MyRunnable.
	 */
	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is looked up by name at run time with getIdentifier, not through a generated
		// constant, so a layout with this name must exist in this package.
		int id_activity_welcome = getResources().getIdentifier(
				"activity_welcome", "layout", getPackageName());
		setContentView(id_activity_welcome);
			
		//新建数据库
		mainDBManager = new MainDBManager(this);
		//延时执行
		handler = new Handler();
		// After 2000 ms, MyRunnable starts the config load.
		handler.postDelayed(new MyRunnable(), 2000);
	}

	@Override
	protected void onDestroy() {
		// Passing null to removeCallbacksAndMessages drops every pending message, so a MyRunnable
		// still waiting out the delay never runs after destruction.
		super.onDestroy();
		// 离开欢迎页后不再加载配置、打开首页
		handler.removeCallbacksAndMessages(null);
	}

	private class MyRunnable implements Runnable {

		/**
		 * Only starts the remote fetch; everything else follows from its callback.
		 */
		public void run() {
			getNewConfig();
		}

	}

	/**
	 * 获取网络配置
	 */
	private void getNewConfig() {
		// The list type makes the loader deserialize the response as NewConfigEntity items. The
		// result comes back through the listener below, not as a return value.
		CommondDataLoader dataLoader = new CommondDataLoader.Builder(this,
				Contants.getNewConfigUrl(this))
				.listType(new TypeToken<ArrayList<NewConfigEntity>>() {
				}.getType()).builder();
		dataLoader.addDataListListener(new CommondDataLoader.GetDataListListener() {

			@Override
			public void getDataList(ArrayList<Object> objects) {
				// Only the first entity is read. A null or empty result sends control to the local
				// asset path instead.
				if (objects != null && objects.size() > 0) {// 获取到网络配置文件
					NewConfigEntity myinfo = (NewConfigEntity) objects.get(0);
					ArrayList<SystemConfig> list_sys = myinfo.getLayout();
					ArrayList<SystemConfig> list_more = myinfo.getMore();
					// Clearing first keeps rows from earlier launches out of this set. Layout
					// entries are inserted before more entries.
					mainDBManager.deleteAllTitle();

					for (int i = 0; i < list_sys.size(); i++) {
						mainDBManager.insertSysTitle(list_sys.get(i));
					}

					for (int i = 0; i < list_more.size(); i++) {
						mainDBManager.insertSysTitle(list_more.get(i));
					}
					//添加完更多的标题，然后开始转化
					GetNetWorkConfig();
				} else {// 配置文件中无内容，读取本地
					getJsonConfig();
				}
			}
		});
	}

	/**
	 * 获取本地配置
	 */
	private void getJsonConfig() {
		// The same asset is parsed again later in GetNetWorkConfig; here only its title rows are
		// stored.
		String config = GetAssetTool.GetJsonFile(Welcome.this, "config.json");
		// 从Json解析配置信息
		ArrayList<Object> objects = GsonUtil.fromJsonArray(config,
				new TypeToken<ArrayList<ConfigEntity>>() {
				}.getType());
		// When the asset yields no entries, all database work is skipped, deleteAllTitle included,
		// so rows from before stay in place.
		if (objects != null && objects.size() > 0) {
			ConfigEntity myconfig = (ConfigEntity) objects.get(0);
			if (myconfig != null) {
				NetWorkConfig mConfig = myconfig.getStyle();
				TitleEntity mtitle = myconfig.getMore();
				//先清空数据库
				mainDBManager.deleteAllTitle();
				
				try {
					//遍历mconfig
					Field[] fieldlist = mConfig.getClass().getDeclaredFields(); 
					for (int i=0; i < fieldlist.length; i++){
						String name = fieldlist[i].getName();				
						Method m = mConfig.getClass().getMethod("get"+name);
						String value = (String)m.invoke(mConfig);
						//过滤Layout对象
						if(fieldlist[i].getName().equals("Layout")){										
								continue;
					    }
						if(value != null){
							//value = 2,banner,23
							String[] values = value.split(",");
							SystemConfig sconfig = new SystemConfig();
							// Ids are the field's position in the array getDeclaredFields
							// returned.
							sconfig.setId(i);
							sconfig.setStyle_key(name);
							sconfig.setStyle_val(Integer.valueOf(values[0]));
							sconfig.setName(values[1]);
							sconfig.setListorder(Integer.valueOf(values[2]));
							//在此处执行，储存数据库
							mainDBManager.insertSysTitle( sconfig);
						}
						
					}
					//遍历mtitle
					Field[] fieldtitle = mtitle.getClass().getDeclaredFields(); 
					for (int i=0; i < fieldtitle.length; i++){
						String name = fieldtitle[i].getName();				
						Method m = mtitle.getClass().getMethod("get"+name);
						String value = (String)m.invoke(mtitle);
						if(value != null){
							//value = 2,banner,23
							String[] values = value.split(",");
							SystemConfig sconfig = new SystemConfig();
							// Title rows are offset by 100, so their ids stay apart from the style
							// rows' indexes while the style class has fewer than 100 fields.
							sconfig.setId(i+100);
							sconfig.setStyle_key(name);
							sconfig.setStyle_val(Integer.valueOf(values[0]));
							sconfig.setName(values[1]);
							sconfig.setListorder(Integer.valueOf(values[2]));
							//在此处执行，储存数据库
							mainDBManager.insertSysTitle( sconfig);
						}
						
					}
					
				} catch (IllegalArgumentException e) {
					// Reflection failures are only printed. Control still reaches GetNetWorkConfig
					// with whatever rows were inserted before the failure.
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
			
			}
		}

		// Runs even when the asset held no entries. GetNetWorkConfig then finds nothing and starts
		// no activity.
		GetNetWorkConfig();
	}
	
	/**
	 * Builds one SystemConfig per non-empty module string and sorts them by listorder. Then it
	 * stores the layout and opens the matching screen. Any exception ends the method with a logged
	 * error and a toast, and no other activity is started.
	 */
	public void GetNetWorkConfig() {
		try {
			// Only the first ConfigEntity of the asset is used. The remote result is not read
			// here; it reaches this method only through the title rows.
			String config = GetAssetTool.GetJsonFile(Welcome.this, "config.json");
			// 从Json解析配置信息
			ArrayList<Object> objects = GsonUtil.fromJsonArray(config,
					new TypeToken<ArrayList<ConfigEntity>>() {
					}.getType());
			// With no first entry, nothing is built or started and no toast is shown, since
			// nothing throws.
			if (objects != null && objects.size() > 0) {
				ConfigEntity myconfig = (ConfigEntity) objects.get(0);
				if (myconfig != null) {
					NetWorkConfig mConfig = myconfig.getStyle();
					//转化1
					ArrayList<SystemConfig> list_systemConfig = new ArrayList<SystemConfig>();					
					//新闻
					if(mConfig.getMoNews() != null && !mConfig.getMoNews().equals("")){
						SystemConfig newConfig = new SystemConfig();
						// Fixed ids 1 to 7 mark the seven module blocks in the order they appear
						// here.
						newConfig.setId(1);
						//MoNews
						newConfig.setStyle_key("MoNews");
						//1,17,2
						String[] style = mConfig.getMoNews().split(",");
						int stylevalue = Integer.valueOf(style[0]);
						int styleorder = Integer.valueOf(style[2]);
						newConfig.setStyle_val(stylevalue);
						//从表里中取出
						newConfig.setName(mainDBManager.GetTitleByStyle("MoNews"));
						UserInfoContext.SetNewsTitle(Welcome.this, style[1]);
						newConfig.setListorder(styleorder);
						list_systemConfig.add(newConfig);
					}
					//产品中心
					if(mConfig.getMoProduct() != null && !mConfig.getMoProduct().equals("")){
						SystemConfig newConfig = new SystemConfig();
						newConfig.setId(2);
						//MoProduct
						newConfig.setStyle_key("MoProduct");
						//1,17,2
						String[] style = mConfig.getMoProduct().split(",");
						int stylevalue = Integer.valueOf(style[0]);
						int styleorder = Integer.valueOf(style[2]);
						newConfig.setStyle_val(stylevalue);
						//从表里中取出
						newConfig.setName(mainDBManager.GetTitleByStyle("MoProduct"));
						UserInfoContext.SetProductTitle(Welcome.this, style[1]);
						newConfig.setListorder(styleorder);
						list_systemConfig.add(newConfig);
					}
					//关于我们
					if(mConfig.getMoAbout() != null && !mConfig.getMoAbout().equals("")){
						// For MoAbout no title is saved to UserInfoContext; only the entry is
						// built.
						SystemConfig newConfig = new SystemConfig();
						newConfig.setId(3);
						//MoAbout
						newConfig.setStyle_key("MoAbout");
						//1,17,2
						String[] style = mConfig.getMoAbout().split(",");
						int stylevalue = Integer.valueOf(style[0]);
						int styleorder = Integer.valueOf(style[2]);
						newConfig.setStyle_val(stylevalue);
						//从表里中取出
						newConfig.setName(mainDBManager.GetTitleByStyle("MoAbout"));
						newConfig.setListorder(styleorder);
						list_systemConfig.add(newConfig);
					}
					//联系我们
					if(mConfig.getMoContact() != null && !mConfig.getMoContact().equals("")){
						SystemConfig newConfig = new SystemConfig();
						newConfig.setId(4);
						//MoContact
						newConfig.setStyle_key("MoContact");
						//1,17,2
						String[] style = mConfig.getMoContact().split(",");
						// MoContact also reads part 3 as the contact-us id. A string with only
						// three parts throws there, and the catch-all shows the toast.
						int stylevalue = Integer.valueOf(style[0]);
						int styleorder = Integer.valueOf(style[2]);
						newConfig.setStyle_val(stylevalue);
						//从表里中取出
						newConfig.setName(mainDBManager.GetTitleByStyle("MoContact"));
						UserInfoContext.SetContactUsTitle(Welcome.this, style[1]);
						newConfig.setListorder(styleorder);
						//保存ID
						UserInfoContext.SetContactusID(Welcome.this, style[3]);
						list_systemConfig.add(newConfig);
					}
					//留言板
					if(mConfig.getMoMessage() != null && !mConfig.getMoMessage().equals("")){
						SystemConfig newConfig = new SystemConfig();
						newConfig.setId(5);
						//MoMessage
						newConfig.setStyle_key("MoMessage");
						//1,17,2
						String[] style = mConfig.getMoMessage().split(",");
						int stylevalue = Integer.valueOf(style[0]);
						
						int styleorder = Integer.valueOf(style[2]);
						newConfig.setStyle_val(stylevalue);
						//从表里中取出
						newConfig.setName(mainDBManager.GetTitleByStyle("MoMessage"));
						UserInfoContext.SetMessageTitle(Welcome.this, style[1]);
						newConfig.setListorder(styleorder);
						list_systemConfig.add(newConfig);
					}
					//我的档案
					if(mConfig.getMoProfile() != null && !mConfig.getMoProfile().equals("")){
						SystemConfig newConfig = new SystemConfig();
						newConfig.setId(6);
						//MoProfile
						newConfig.setStyle_key("MoProfile");
						//1,17,2
						String[] style = mConfig.getMoProfile().split(",");
						int stylevalue = Integer.valueOf(style[0]);
						int styleorder = Integer.valueOf(style[2]);
						newConfig.setStyle_val(stylevalue);
						//从表里中取出
						newConfig.setName(mainDBManager.GetTitleByStyle("MoProfile"));
						UserInfoContext.SetProfireTitle(Welcome.this, style[1]);
						newConfig.setListorder(styleorder);
						// Like MoContact, MoProfile needs a fourth part for its id.
						UserInfoContext.SetProfireID(Welcome.this, style[3]);
						list_systemConfig.add(newConfig);
					}
					//Qrcode
					if(mConfig.getMoQrcode() != null && !mConfig.getMoQrcode().equals("")){
						SystemConfig newConfig = new SystemConfig();
						newConfig.setId(7);
						//MoQrcode
						newConfig.setStyle_key("MoQrcode");
						//1,17,2
						String[] style = mConfig.getMoQrcode().split(",");
						int stylevalue = Integer.valueOf(style[0]);
						int styleorder = Integer.valueOf(style[2]);
						newConfig.setStyle_val(stylevalue);
						//从表里中取出
						newConfig.setName(mainDBManager.GetTitleByStyle("MoQrcode"));
						UserInfoContext.SetQRCodeTitle(Welcome.this, style[1]);
						newConfig.setListorder(styleorder);
						list_systemConfig.add(newConfig);
					}
					// 先对list_systemConfig进行排序，按order小到大
					Comparator<SystemConfig> comp = new ListComparator();
					// ListComparator puts smaller listorder first. Collections.sort is stable, so
					// entries with equal orders keep the block order above, from MoNews to
					// MoQrcode.
					Collections.sort(list_systemConfig, comp);
					//转化2，设置应该展示哪个界面
					TransformNetWorkConfig transformNetWorkConfig = new TransformNetWorkConfig(
							getApplicationContext());
					//每个样式对应的数值
					int layoutstyle = Integer.valueOf(mConfig.getLayout().split(",")[0]);
					//将layout存入数据库，name = "";order = 0
					SystemConfig layoutconfig = new SystemConfig();
					// Only part 0 of the Layout string is used: Layout 3,a,b gives layoutstyle 3,
					// which selects the WP branch below. A null Layout string throws into the
					// catch-all.
					layoutconfig.setId(0);
					layoutconfig.setStyle_key("Layout");
					layoutconfig.setStyle_val(layoutstyle);
					layoutconfig.setName("");
					layoutconfig.setListorder(0);
					// 在此处执行，储存数据库
					mainDBManager.deleteRecordById(0);
					// Deleting id 0 before the insert keeps a single layout row across launches.
					mainDBManager.insertRecord(layoutconfig);

					Class<?> returnclass = null;// 要显示的activity

					// 获取布局 1格子 2列表 3WP 4格子2 5列表2 6列表3 7格子4 8格子3
					switch (layoutstyle) {
					// Values outside 1 to 8 leave returnclass null, so no activity starts and the
					// welcome screen stays open.
					case 1:
						returnclass = transformNetWorkConfig
								.GetGridLayoutInfo(list_systemConfig,Welcome.this);
						break;
					case 2:
						returnclass = transformNetWorkConfig
								.GetListLayoutInfo(list_systemConfig,Welcome.this);
						break;
					case 3:
						returnclass = transformNetWorkConfig
								.GetWPLayoutInfo(list_systemConfig,Welcome.this);
						break;
					case 4:
						returnclass = transformNetWorkConfig
								.GetGridTwoLayoutInfo(list_systemConfig,Welcome.this);
						break;
					case 5:
						returnclass = transformNetWorkConfig
								.GetListTwoLayoutInfo(list_systemConfig,Welcome.this);
						break;
					case 6:
						returnclass = transformNetWorkConfig
								.GetListThreeLayoutInfo(list_systemConfig,Welcome.this);
						break;
					case 7:
						returnclass = transformNetWorkConfig
								.GetGridFourLayoutInfo(list_systemConfig,Welcome.this);
						break;
					case 8:
						returnclass = transformNetWorkConfig
								.GetGridThreeLayoutInfo(list_systemConfig,Welcome.this);
						break;

					}
					// 展示相应的界面
					if (returnclass != null) {
						// For these six screen classes, the menu is first built from the sorted
						// list with the config's font settings, and CustomMainActivity opens
						// instead of the class itself. Any other class the transformer returns is
						// started directly.
						if (returnclass == MainEEGridActivity.class) {
							transformNetWorkConfig.GetButtonMenuInfo(
									list_systemConfig,Welcome.this, MainEEGridActivity.class, myconfig.getFont(),myconfig.getFontselect());
							turnActivity(CustomMainActivity.class);
						} else if (returnclass == MainEEWPActivity.class) {
							transformNetWorkConfig.GetButtonMenuInfo(
									list_systemConfig,Welcome.this, MainEEWPActivity.class, myconfig.getFont(),myconfig.getFontselect());
							turnActivity(CustomMainActivity.class);
						} else if (returnclass == MainEEGridTwoActivity.class) {
							transformNetWorkConfig.GetButtonMenuInfo(
									list_systemConfig,
									Welcome.this, MainEEGridTwoActivity.class, myconfig.getFont(),myconfig.getFontselect());
							turnActivity(CustomMainActivity.class);
						} else if (returnclass == MainEEGridThreeActivity.class) {
							transformNetWorkConfig.GetButtonMenuInfo(
									list_systemConfig,
									Welcome.this, MainEEGridThreeActivity.class, myconfig.getFont(),myconfig.getFontselect());
							turnActivity(CustomMainActivity.class);
						} else if (returnclass == MainEEGridFourActivity.class) {
							transformNetWorkConfig.GetButtonMenuInfo(
									list_systemConfig,
									Welcome.this, MainEEGridFourActivity.class, myconfig.getFont(),myconfig.getFontselect());
							turnActivity(CustomMainActivity.class);
						} else if (returnclass == MainEEListTwoActivity.class) {
							transformNetWorkConfig.GetButtonMenuInfo(
									list_systemConfig,
									Welcome.this, MainEEListTwoActivity.class, myconfig.getFont(),myconfig.getFontselect());
							turnActivity(CustomMainActivity.class);
						} else {
							turnActivity(returnclass);
						}				
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(getApplicationContext(), "配置文件异常！无法打开首页");
		}
	}

	private void turnActivity(Class<?> actyvityclass) {
		Intent intent = new Intent();
		// The intent is built on the application context. The finish call below removes the
		// welcome screen, so Back does not return to it.
		intent.setClass(getApplicationContext(), actyvityclass);
		startActivity(intent);
		finish();
	}
}
