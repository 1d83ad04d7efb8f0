/*
 * Ad agent that shows interstitials through an ff view inside an overlay layout and reward videos
 * through TuiAVideoDialogView dialogs, with daily caps kept in TuiAUtils. loadAdSource must run
 * before any load, since it stores the app id, the key and the device identifiers. loadIntersitial
 * builds the overlay on first use and openIntersitial shows it. Each load compares the saved
 * last-open day with today, then either resets the count or enforces the cap (three interstitials,
 * one video); each open saves the time and raises the count. When a video dialog closes, a
 * background HTTP check decides whether that open is reported as a success or a failure.
 */
package com.norneVio.ADAgents;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.extra.platform.Utils;
import com.norneVio.ADManager;
import com.norneVio.ADManagerNative;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.norneVio.Utils.TuiAUtils;
import com.norneVio.View.TuiAVideoDialogView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ff;
import unnamed.fg;

public class TuiAAgent extends BaseADAgent {

    public static final String AGENTNAME = "TuiA";
    public static final String TAG = "TuiAAgent";
    private RelativeLayout mADLayout;
    private Button ADCloseButton;
    private BaseADAgent.ADAgentRecord mADRecord;
    String mAppid = "";
	String appkey = "";
    String deviceId = "";
	String androidId = "";
    private int clickLimit;//点击限制数
    private ff adView;
    @Override
    public String getAgentName() {
        return AGENTNAME;
    }
	/**
	 * loadADParam is set only when an interstitial load succeeds, and it gates openIntersitial.
	 * openADParam holds the last opened interstitial, which the close button or the close callback
	 * marks as closed.
	 */
	private ADParam loadADParam ;
	private ADParam openADParam ;
    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        mADRecord = new ADAgentRecord(activity, "ADPrefsFileTuiA");
        onInitFinish();
        return true;
    }
    @Override
    public void loadAdSource(ADSourceParam adSourceParam) {
        Log.e(TAG,"loadAdSource");
        mAppid = adSourceParam.getAppId();
	    appkey = adSourceParam.getAppKey();
        // When this value is empty, checkOpenResult and openVideo fall back to androidId.
        deviceId = Utils.get_imei();
        androidId = getAndroidId(mActivity);
        
        clickLimit = ADManagerNative.getClickLimitNum();
    }
    


	/**
	 * 获取手机的 imei
	 * @param context
	 * @return
	 */
	public static String getDeviceId (Context context) {

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// If READ_PHONE_STATE is not granted, an empty string is returned without querying the
		// TelephonyManager.
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return  "";
		} else {
			return tm.getDeviceId().toString();
		}

	}

	/**
	 * 获取安卓唯一识别标识
	 * @param context
	 * @return
	 */
	public static String getAndroidId (Context context) {

		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		
	}

    @Override
    public void loadIntersitial(ADParam adParam) {
        Log.e(TAG,"loadIntersitial adParam.getid="+adParam.getId());
        String webUrl = adParam.getCode();

       

        // The interstitial view is built once and reused by later loads. Nothing is built while
        // the app id is empty, and the load then fails.
        if(mAppid.length()>0&&adView==null){
        	
        	adView = new ff(appkey, webUrl,deviceId);
            
            
            mADLayout = new RelativeLayout(mActivity);

    	     LinearLayout contentlayout = new LinearLayout(mActivity);
    	     contentlayout.setBackgroundColor(mActivity.getResources().getColor(android.R.color.white));
    	     ADCloseButton = new Button(mActivity);
     	     // Looks up the platform's own btn_close drawable by name; getIdentifier returns 0
     	     // when no such drawable exists.
     	     int id = mActivity.getResources().getIdentifier("btn_close", "drawable", "android");
     	     ADCloseButton.setBackgroundResource(id);
    	     ViewGroup.LayoutParams closeParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      	     ADCloseButton.setLayoutParams(closeParams);
      	     LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      	     
    	     // The overlay and the button both start hidden, and only openIntersitial makes them
    	     // visible.
    	     mADLayout.setVisibility(View.GONE);
    	     ADCloseButton.setVisibility(View.GONE);
    	     ADCloseButton.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                 	// A click before any interstitial has been opened does nothing, because
                 	// openADParam is still null.
                 	if(openADParam!=null){
                 		mADLayout.setVisibility(View.GONE);
       	    		 	ADCloseButton.setVisibility(View.GONE);
       	    		 	openADParam.setStatusClosed();
       	    		 	Log.e(TAG,"Closed openADParam.getid="+openADParam.getId());
                 	}
                 		
                 }
             });
    	     
    		adView.setCallBack(new fg() {
    			
    			@Override
    			public void close() {
    				// Does the same work as the close button: it hides the overlay and marks the
    				// opened param as closed.
    				if(mADLayout != null) {
    					mADLayout.setVisibility(View.GONE);
    					ADCloseButton.setVisibility(View.GONE);
    		    		if(openADParam!=null){
    		    			openADParam.setStatusClosed();
    		    			Log.e(TAG,"AdCallBack openADParam.getid="+openADParam.getId());
    		    		}
    				}
    			}
    		});

    		contentlayout.setLayoutParams(Params);
    		mADLayout.addView(contentlayout);
    		mADLayout.addView(ADCloseButton);
     	    // The overlay is added over the activity content at full size, and the ff view is
     	    // initialised into the white content layout only after that.
     	    mActivity.addContentView(mADLayout, Params); 
     		adView.init(mActivity, contentlayout);

    	}
    	// Reached when the app id is empty and no earlier load has built the view.
    	if(adView==null){
    		adParam.setStatusLoadFail();
    		return;
    	}
    	// Both days are formatted as yyyy-MM-dd strings, which sort in calendar order, so
    	// compareTo tells whether the last open happened today.
    	SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
		String curDate=formatter.format(new Date(System.currentTimeMillis()));
		String saveDate = formatter.format(new Date(TuiAUtils.getInstance(mActivity).getTime(false)));
		int openPlaqueCount = TuiAUtils.getInstance(mActivity).getPlaqueOpenCount();
		 
		// If the saved day is today or later, a stored count of 3 fails the load. An earlier saved
		// day resets the stored count to 0, but the local openPlaqueCount keeps the old value, so
		// the log below still prints it.
		if (saveDate.compareTo(curDate) >= 0) {
			if (openPlaqueCount >= 3) {
    			Log.d(TAG, "loadIntersitial Fail, because TuiAPlaque can only show three times a day");
    			adParam.setStatusLoadFail();
    			return;
    		}
        }else {
    		Log.d(TAG, "resetPlaqueOpenCount");
    		TuiAUtils.getInstance(mActivity).setPlaqueOpenCount(0);
    	}
		Log.d(TAG, "openPlaqueCount = "+openPlaqueCount);
		adParam.setStatusLoadSuccess();
		this.loadADParam = adParam;
    }
    @Override
    public void openIntersitial(ADParam adParam) {
        Log.e(TAG,"openIntersitial adParam.getid="+adParam.getId());
        // The count is read again here, so a load that passed earlier still fails to open once
        // three opens have happened since.
        if(loadADParam!=null&&TuiAUtils.getInstance(mActivity).getPlaqueOpenCount()<3){
            Log.e(TAG,"openIntersitial success");

        	mADLayout.setVisibility(View.VISIBLE);
            ADCloseButton.setVisibility(View.VISIBLE);
        	adView.show();
            this.openADParam = adParam;
			adParam.openSuccess();
			// Saving the time marks today as the day of the last open, which the next load
			// compares against. The count then goes up by one; for example 2 becomes 3, which
			// blocks any further open that day.
			TuiAUtils.getInstance(mActivity).setTime(false, System.currentTimeMillis());
			TuiAUtils.getInstance(mActivity).setPlaqueOpenCount(TuiAUtils.getInstance(mActivity).getPlaqueOpenCount()+1);
		}
		else {
            Log.e(TAG,"openIntersitial fail");

			adParam.openFail();
		}	
    }
    @Override
    public void closeIntersitial(ADParam adParam) {
        Log.e(TAG,"closeIntersitial adParam.getid="+adParam.getId());
    }
    
    @Override
    public void loadBanner(ADParam adParam) {
    }
    @Override
    public void openBanner(ADParam adParam) {
    }
    @Override
    public void closeBanner(ADParam adParam) {
    }
    
    /**
     * Video dialogs keyed by ADParam id. Every load adds an entry, even one that then fails on the
     * daily cap, and an entry is removed when its dialog closes.
     */
    private HashMap<Integer ,TuiAVideoDialogView> mVideoAdMap = new HashMap<>();
    @Override
    public void loadVideo(final ADParam adParam) {  	
    	TuiAVideoDialogView videoAdView = new TuiAVideoDialogView(mActivity);
    	videoAdView.setAdListener(new TuiAVideoDialogView.DialogVideoADListener() {
			@Override
			public void onADLoaded(TuiAVideoDialogView DialogVideoAD) {
			}
			@Override
			public void onADClosed(TuiAVideoDialogView adView) {
				Log.d(TAG, "onADClosed");
				// The check starts before the param is marked closed, and its result reports open
				// success or failure later, asynchronously.
				checkOpenResult(adParam);				
				adParam.setStatusClosed();
				mVideoAdMap.remove(adParam.getId());
			}

			@Override
			public void onADError(TuiAVideoDialogView adView, int errorCode, String errorMsg) {
			}
			@Override
			public void onADPresent(TuiAVideoDialogView DialogVideoAD) {
			}

			@Override
			public void onADClicked(TuiAVideoDialogView DialogVideoAD) {
			}
		});
		mVideoAdMap.put(adParam.getId(), videoAdView);
		
		SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
		String curDate=formatter.format(new Date(System.currentTimeMillis()));
		// Passing true selects the video record in TuiAUtils, while false selects the interstitial
		// one.
		String saveDate = formatter.format(new Date(TuiAUtils.getInstance(mActivity).getTime(true)));
		int openVideoCount = TuiAUtils.getInstance(mActivity).getVideoOpenCount();
		
		// Only one video is allowed per day. By this point the dialog is already in the map, even
		// if this load fails.
		if (saveDate.compareTo(curDate) >= 0) {
    		if (openVideoCount >= 1) {
    			Log.d(TAG, "LoadRewardVideoAd Fail, because TuiAWebVideo can only show once a day");
    			adParam.setStatusLoadFail();
    			return;
    		}
		}
		else {
    		Log.d(TAG, "resetVideoOpenCount");
    		TuiAUtils.getInstance(mActivity).setVideoOpenCount(0);
    	}
		Log.d(TAG, "openVideoCount = "+openVideoCount);
		Log.d(TAG, "LoadRewardVideoAd Success, because TuiAWebVideo do not need to load");
		adParam.setStatusLoadSuccess();
    }
    
    
    
    private void checkOpenResult(final ADParam adParam) {
    	
    	// Uses the value from Utils.get_imei and falls back to the Android id when that value is
    	// empty.
    	String userId = deviceId.equals("") ? androidId : deviceId;
    	
    	// The system property tuia.checkServer points the check at another server.
    	String checkUrl = System.getProperty("tuia.checkServer", "https://ws.vendor.example") + "/pushTrackCheck?userId="+ userId;
    	Log.d(TAG, "CheckTask Url="+checkUrl);    	
    	// The request runs off the UI thread, and its result arrives in onPostExecute.
    	new CheckTask(adParam).execute(checkUrl);
    }   
    
    class CheckTask extends AsyncTask<String, Void, Integer> {
    	
    	private ADParam mAdParam;

		private CheckTask(ADParam adParam) {
			this.mAdParam = adParam;
		}

		@Override
    	protected Integer doInBackground(String... params) {
			Log.d(TAG, "CheckTask Start");
    		// ret stays 0 on a non-200 status, a network error, or JSON without an integer "ret",
    		// and 0 counts as a failed open.
    		int ret = 0;
			String url = params[0];
			HttpURLConnection conn = null;
			try {
				URL requestUrl = new URL(url);
				conn = (HttpURLConnection) requestUrl.openConnection();
				conn.setRequestMethod("GET");
				conn.connect();
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					String line = null;
					String json = "";
					while ((line = br.readLine()) != null) {
						// Each line is trimmed and the lines are joined with no separator before
						// parsing.
						json += line.trim();
					}
					br.close();
					Log.d(TAG, "CheckTask result json:"+json);
					try{
						JSONObject result = new JSONObject(json);
						ret = result.getInt("ret");
					}catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (  Exception e) {
				e.printStackTrace();
				Log.e("CheckTask", String.valueOf(e.getMessage()));
			} finally {
				if (conn != null) {
					// The connection is released whether or not the request succeeded.
					conn.disconnect();
				}
			}
  		  return ret;
    	}   	
 
    	@Override
    	protected void onPostExecute(Integer ret) {
    		super.onPostExecute(ret);
    		// Only a ret of 1 reports success: onADTJ then gets 1 and 1 and openSuccess is called.
    		// Any other value sends 1 and 0 and calls openFail.
    		if (ret.intValue() ==1) {
    			mActivity.runOnUiThread(new Runnable() {					
					@Override
					public void run() {
						Log.e(TAG,"reward video open success");
						ADManager.getInstance().onADTJ(mAdParam, 1, 1);
						mAdParam.openSuccess();
					}
				});    			
    		}else {
    			mActivity.runOnUiThread(new Runnable() {
    				@Override
    				public void run() {
    					Log.e(TAG,"reward video open fail");
    					ADManager.getInstance().onADTJ(mAdParam, 1, 0);
    					mAdParam.openFail();
    				}
    			});
    		}
    		Log.d(TAG, "CheckTask End");
    	}
    	
    }
    
    @Override
    public void openVideo(ADParam adParam) {
    	
    	final String did = deviceId.equals("")? androidId : deviceId;
    	// The device id is appended with an & separator; for example, a code ending in "?a=1"
    	// becomes "?a=1&device_id=" followed by the id.
    	String webUrl = adParam.getCode()+"&device_id="+did;
    	Log.d(TAG, "Open Video WebUrl:"+webUrl);
    	TuiAVideoDialogView videoAd = mVideoAdMap.get(adParam.getId());
    	
    	// An open needs a dialog stored by a load with the same id and no video opened today. The
    	// time and the count are saved before the dialog is shown.
    	if (videoAd != null && TuiAUtils.getInstance(mActivity).getVideoOpenCount() < 1) {
    		TuiAUtils.getInstance(mActivity).setTime(true, System.currentTimeMillis());
    		TuiAUtils.getInstance(mActivity).setVideoOpenCount(TuiAUtils.getInstance(mActivity).getVideoOpenCount()+1);
    		videoAd.showAD(webUrl);
		}else {
			adParam.openFail();
		}

	}

	@Override
	public void closeVideo(ADParam adParam) {
		// Only logs, because the dialog's onADClosed listener does the closing work.
		Log.d(TAG, "close video dialog");
	}
    
    
  
    /**
     * Splash and offer wall ads are not served, like banners: these overrides do nothing and never
     * set a status.
     */
    @Override
    public void loadSplash(ADParam adParam) {
    }
    @Override
	public void openSplash(ADParam adParam) {
	}
	
	@Override
	public void loadOfferWall(ADParam adParam) {
    }
    @Override
	public void openOfferWall(ADParam adParam) {

	}


    

    
}
