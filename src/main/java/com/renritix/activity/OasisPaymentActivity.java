/*
 * Payment screen started with a PaymentInfo parcel under "oasis_pay_info". onCreate copies the
 * parcel's fields, builds the grid and asks PayRequest for the payment configuration. Replies
 * arrive on handler by message code: code 6 fills the grid and labels. Tapping a method sends a
 * pay request, and its code 8 reply opens OasispayWebActivity. Codes 9 and 18, or the web screen's
 * returned result, show a ResultDialog. Leaving through the back arrow, the back key or the dialog
 * sends "close" to RenriTix.handler as message 2.
 */
package com.renritix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritix.adapter.PaymethodAdapter;
import com.renritix.common.RenriTix;
import com.renritix.config.AppConfig;
import com.renritix.http.ApiAsyncTask;
import com.renritix.model.PayConfig;
import com.renritix.model.PayData;
import com.renritix.model.PayMsg;
import com.renritix.model.PaymentInfo;
import com.renritix.sdk.PayRequest;
import com.renritix.view.ResultDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: OasisPaymentActivity
 * @Description: 支付界面
 * 
 */
@SuppressLint("HandlerLeak")
public class OasisPaymentActivity extends OasisBaseActivity {

	// 声明控件
	private ImageView moasisback;
	private TextView moasisusername;
	private TextView moasispingtai,moasismoeny;
	private List<PayData> moasispaydataList;// ；卡列表
	private TextView moasisqq;
	private TextView mJihpone;// 集好电话
	private GridView moasiscardgrid;
	private PaymethodAdapter moasisPaymethodAdapter;
	private ApiAsyncTask moasisinittask;
	private ApiAsyncTask moasispaytask;
	/**
	 * The public fields are copied from payInfo in initData. appId is assigned there too but is
	 * declared in OasisBaseActivity.
	 */
	public PaymentInfo payInfo;
	public String appKey = "";
	public String agent = "";
	public String serverId = "";
	public String billNo = "";
	public String amount = "";
	public String extraInfo = "";
	public String subject = "";
	public String uid = "";
	public String isTest = "";
	public String oritation = "";
	public String pt = "";
	public String gudinjine = "";
	public String productid = "";
	private String rolename;
	private String level;
	private String gameuid;
	private String roleid;
	private Boolean ispay = true;
	private ResultDialog noasisresultdialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.resourceId(this, "oasispay", "layout"));
		// Order matters. initData creates the list that initView hands to the adapter, and
		// requestHttp sends the fields that initData copied.
		initData();
		initView();
		requestHttp();
	}

	private void initView() {
		moasisback = findViewById(AppConfig.resourceId(this,
				"oasis_backiv", "id"));
		moasisusername = findViewById(AppConfig.resourceId(this,
				"oasis_usernametv", "id"));
		moasispingtai = findViewById(AppConfig.resourceId(this,
				"oasis_pingtaitv", "id"));
		moasisqq = findViewById(AppConfig.resourceId(this,
				"oasis_qqtv", "id"));
		mJihpone = findViewById(AppConfig.resourceId(this,
				"oasis_iphoentv", "id"));
		moasiscardgrid = findViewById(AppConfig.resourceId(this,
				"oasis_cardgrid", "id"));
		moasisPaymethodAdapter = new PaymethodAdapter(OasisPaymentActivity.this, moasispaydataList);
		moasiscardgrid.setAdapter(moasisPaymethodAdapter);

		moasiscardgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes moasispaydataList, which initConfigData replaces together with
				// the adapter, so the two stay in step. Paychar "platform" sends paytarget "2",
				// and any other paychar sends "5".
				PayData paData = moasispaydataList.get(position);
				if (paData.getPaychar().equals("platform")) {
					requestpayHttp("2", paData.getPaychar());
				} else {
					requestpayHttp("5", paData.getPaychar());
				}

			}
		});

		moasisback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callBack("close");
				finish();
			}
		});
	}

	public void initData() {

		if (getIntent() != null) {
			// The starting intent must carry this extra. Otherwise payInfo is null and the next
			// line throws.
			payInfo = getIntent().getParcelableExtra("oasis_pay_info");
			this.appId = payInfo.getAppid();
			this.appKey = payInfo.getAppKey();
			this.agent = payInfo.getAgent();
			this.serverId = payInfo.getServerid();
			this.billNo = payInfo.getBillno();
			this.amount = payInfo.getAmount();
			this.extraInfo = payInfo.getExtrainfo();
			this.subject = payInfo.getSubject();
			this.uid = payInfo.getUid();
			this.productid = payInfo.getProductid();
			this.pt = "0";
			// PriveViaPlugin sends an empty uid, so payments started there take AppConfig.uid
			// here.
			if (uid == null || uid.equals("")) {
				uid = AppConfig.uid;
			}
			this.isTest = payInfo.getIstest();
			this.rolename = payInfo.getRolename();
			this.level = payInfo.getRolelevel();
			this.roleid = payInfo.getRoleid();
			moasispaydataList = new ArrayList<PayData>();
		}

	}

	/**
	 * 请求服务器获取配置信息
	 */
	private void requestHttp() {
		// The config request uses paytarget "1" and an empty paychar, and its reply comes back as
		// message 6.
		PayRequest.get().handleData(this, appId, appKey, agent, billNo, uid,
				amount, "1", "", serverId, extraInfo, subject, isTest,
				rolename, level, gameuid, roleid, productid, "", handler);
		PayRequest.get().initRequest(moasisinittask);
	}

	public void initConfigData(PayConfig payConfig) {
		// Any exception ends the remaining label updates, and the screen keeps whatever had
		// already been set.
		try {

			moasispaydataList = payConfig.getPaylist();
			moasisPaymethodAdapter = new PaymethodAdapter(
					OasisPaymentActivity.this, moasispaydataList);
			moasisPaymethodAdapter.notifyDataSetChanged();
			moasiscardgrid.setAdapter(moasisPaymethodAdapter);
			moasispingtai.setText(String.valueOf(payConfig.getMoney()));
		
			moasisqq.setText(String.valueOf(AppConfig.initMap.get("qq")));
			mJihpone.setText(AppConfig.initMap.get("phone"));
			String name = AppConfig.userName;
			// A null or empty user name falls back to AppConfig.uid.
			if (name == null || name.equals("")) {
				name = AppConfig.uid;
			}
			moasisusername.setText(String.valueOf(name));

		} catch (Exception e) {

		}

	}

	/**
	 * Created while the activity is being built, so messages are handled on that thread.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {

			// Code 7 shows the text and closes without sending "close". Code 8 expects a PayMsg
			// with a URL, code 18 a PayMsg message, and code 9 a plain string.
			switch (message.what) {
			case 6:
				initConfigData((PayConfig) message.obj);// 配置初始化
				break;

			case 7:
				showMsg((String) message.obj);
				finish();
				break;
			case 8:
				turnToActivity(10, ((PayMsg) message.obj).getPayUrl());
				break;
			case 18:
				showResult(((PayMsg) message.obj).getMsg());
				break;
			case 9:
				showResult((String) message.obj);
				break;
			default:
				break;
			}
		};
	};

	/***
	 * 走支付请求
	 */
	private void requestpayHttp(String paytarget, String paychar) {
		PayRequest.get().handleData(this, appId, appKey, agent, billNo, uid,
				amount, paytarget, paychar, serverId, extraInfo, subject,
				isTest, rolename, level, gameuid, roleid, productid, "",
				handler);
		PayRequest.get().CenterToPayRequest(moasispaytask);

	}

	
	/***
	 * 
	 * @param requestCode
	 *            请求码及支付类型
	 * @param url
	 *            h5打开URL
	 */

	public void turnToActivity(int requestCode, String url) {
		// ispay lets only one web payment screen open at a time. It is set back to true when
		// request code 10 returns, with or without data.
		if(ispay){
			Intent intent = new Intent();
			intent.putExtra("url", url);
			intent.putExtra("type", requestCode);
			intent.setClass(OasisPaymentActivity.this, OasispayWebActivity.class);
			startActivityForResult(intent, requestCode);
			ispay=false;
		}

	}

	/**
	 * 支付结果弹窗
	 * @param paResult
	 */
	public void showResult(String paResult){
		// Only the first result builds and shows a dialog. Later calls find it set and show
		// nothing new.
		if(noasisresultdialog == null){
			noasisresultdialog = new ResultDialog(OasisPaymentActivity.this,
					getResources().getIdentifier("oasis_MyDialog", "style",
							getPackageName()), paResult, new ResultDialog.ResultListener() {
						@Override
						public void onClick(String action) {
							if (action.equals("close")) {
								noasisresultdialog.dismiss();
								callBack("close");
								finish();
							}
						}
					});
			noasisresultdialog.setCancelable(false);
			noasisresultdialog.show();
		}
	}
	
	public void callBack(String result) {
		// Message code 2 carries the result string to RenriTix.handler.
		Message mssg = new Message();
		mssg.obj = result;
		mssg.what = 2;
		RenriTix.handler.sendMessage(mssg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10) {
			ispay = true;
		}
		// A return without data resets ispay but shows no dialog.
		if (data != null) {
			switch (requestCode) {
			case 10:
				showResult(data.getStringExtra("result"));
				break;
			default:
				break;
			}
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sends "close" first, and super then handles the key as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			callBack("close");
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
