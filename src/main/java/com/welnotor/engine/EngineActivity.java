package com.welnotor.engine;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * Base activity hosting the engine's GLSurfaceView. The last created instance is kept in a static
 * field so the static helpers below can reach it.
 */
public abstract class EngineActivity extends FragmentActivity implements EngineHelper.EngineHelperListener {
    /**
     * - 액티비티 상태 Enum
     * - onCreate, onResume, onPause 의 상태를 알기 위해서 정의한 멤버변수
     */
    public enum EActivityState {
        UNKNOWN,
        CREATED,
        RESUMED,
        PAUSED
    }

    /**
     * - 액티비티 관찰자 인터페이스 클래스
     * - Android Callback 중에서 onResume, onPause 에 연동시키기 위함
     */
    public interface ActivityObserver {
        void onResume();
        void onPause();
    }

    /** 태그 */
    private static final String TAG = EngineActivity.class.getSimpleName();

    /** 액티비티 상태값 */
    private static EActivityState mActivityState = EActivityState.UNKNOWN;

    /** 본 액티비티 */
    private static EngineActivity mActivity;

    /** 핸들러 */
    private EngineHandler mHandler;

    /** 화면 상태 수신기 */
    private BroadcastReceiver mScreenReceiver;

    /** 화면 상태 필터 */
    private IntentFilter mfilter;

    /** 액티비티 관찰자 리스트 */
    private ArrayList<ActivityObserver> mObservers;

    /** Engine 출력을 위한 GLSurfaceView */
    private EngineGLSurfaceView mGLSurfaceView;

    /**
     * - 상위 FrameLayout : 안드로이드 메인 레이아웃
     */
    private FrameLayout mFrameLayout;

    /** 현재 View */
    private View mCurrentView;

    /** 최하단 View 의 ID */
    protected static int BottomViewID = -1;

    /** 이전의 키보드 높이값 저장 */
    private static float mPreviousKeyboardHeight = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before anything else so the static accessors see this instance. A later onCreate
        // replaces it.
        mActivity = this;
        mActivityState = EActivityState.CREATED;

        mObservers = new ArrayList<ActivityObserver>();
        // requestWindowFeature must come before setContentView, which runs inside init(), so the
        // window flags are set first.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 초기화
        init();

        // 화면 상태 수신기 초기화
        if (mfilter == null && mScreenReceiver == null) {
            // Registered at most once per instance. It is paired with unregisterReceiver in
            // onDestroy, which throws IllegalArgumentException for a receiver that was never
            // registered.
            mfilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            mfilter.addAction(Intent.ACTION_SCREEN_OFF);
            mfilter.addAction(Intent.ACTION_USER_PRESENT);
            mScreenReceiver = new receiverScreen();
            this.registerReceiver(mScreenReceiver, mfilter);
        }

        // 엔진 헬퍼 초기화
        EngineHelper.init(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy(); // LifeCycle
        this.unregisterReceiver(mScreenReceiver);
    }

    public EngineGLSurfaceView getEngineView() {
        return mGLSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityState = EActivityState.RESUMED;

        // While the keyguard is up, the screen counts as off even though the activity resumed.
        // ACTION_USER_PRESENT sets it back to true after unlock.
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (km.inKeyguardRestrictedInputMode()) {
            EngineHelper.IsScreenOn = false;
        } else {
            EngineHelper.IsScreenOn = true;
        }

        EngineHelper.onResume();

        // Observers are notified after the engine, in registration order.
        for (ActivityObserver observer : mObservers) {
            observer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause(); // LifeCycle
        mActivityState = EActivityState.PAUSED;

        EngineHelper.onPause();

        for (ActivityObserver observer : mObservers) {
            observer.onPause();
        }
    }

    @Override
    public void showDialog(String title, String message) {
        Message msg = new Message();
        // what and obj must agree for EngineHandler. Here 1 carries a DialogMessage;
        // showEditTextDialog uses 2 with an EditBoxMessage.
        msg.what = 1;
        msg.obj = new EngineHandler.DialogMessage(title, message);
        mHandler.sendMessage(msg);
    }

    @Override
    public void showEditTextDialog(String title, String content,
                                   int inputMode, int inputFlag, int returnType, int maxLength) {

        Message msg = new Message();
        msg.what = 2;
        msg.obj = new EngineHandler.EditBoxMessage(title, content,
                inputMode, inputFlag, returnType, maxLength);
        mHandler.sendMessage(msg);
    }

    @Override
    public void runOnGLThread(Runnable runnable) {
        // Runs on the GL renderer thread. This needs init() to have created mGLSurfaceView.
        this.mGLSurfaceView.queueEvent(runnable);
    }

    /**
     * - 초기화 함수
     *
     */
    public void init() {
        mHandler = new EngineHandler(this);

        // {초기화} FrameLayout
        ViewGroup.LayoutParams framelayout_params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setLayoutParams(framelayout_params);

        // {초기화} BottomView
        FrameLayout bottom_view = new FrameLayout(this);
        // The id is static so other classes can find this container. It starts GONE, so it takes
        // no space until shown.
        BottomViewID = EngineHelper.GenerateViewId(this);
        bottom_view.setId(BottomViewID);
        bottom_view.setLayoutParams(framelayout_params);
        bottom_view.setVisibility(View.GONE);
        mFrameLayout.addView(bottom_view);

        // {초기화} EditText
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // A hidden field that receives soft-keyboard input for the GL view. INVISIBLE keeps it
        // laid out, unlike GONE.
        EngineEditText editText = new EngineEditText(this);
        editText.setLayoutParams(layoutParams);
        editText.setVisibility(View.INVISIBLE);
        mFrameLayout.addView(editText);

        // {초기화} GlSurfaceView
        mGLSurfaceView = onCreateGLSurfaceView();
        mCurrentView = mGLSurfaceView;
        // Children added later draw on top, so the GL view covers the bottom view and the edit
        // text.
        mFrameLayout.addView(mGLSurfaceView);
        mGLSurfaceView.setEngineEditText(editText);

        // {초기화} 결합
        setContentView(mFrameLayout);

        // {이벤트} 레이아웃 체인지 이벤트 - 키보드 표시/숨김 감지
        final View frameLayout = mFrameLayout;
        frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();

                        // r will be populated with the coordinates of your view that area still visible.
                        frameLayout.getWindowVisibleDisplayFrame(r);

                        Point size = new Point();
                        EngineActivity.this.getWindowManager().getDefaultDisplay().getSize(size);
                        // Example: display height 1920, visible frame from top 0 to bottom 1200,
                        // so keyboardHeight is 720. A visible frame taller than the display clamps
                        // to 0.
                        int visibleHeight = r.bottom - r.top;
                        int screenHeight = size.y;
                        int keyboardHeight = screenHeight - visibleHeight;
                        if (keyboardHeight < 0) {
                            keyboardHeight = 0;
                        }
                        EngineHelper.setKeyboardHeight(keyboardHeight);
                        // Only a change in height fires an event, so repeated layout passes at the
                        // same height send nothing. The previous height is static and carries over
                        // to a new activity instance.
                        if (keyboardHeight < mPreviousKeyboardHeight)
                        {
                            mGLSurfaceView.mEngineRenderer.keyBoardDidHide();
                        }
                        else if (keyboardHeight > mPreviousKeyboardHeight)
                        {
                            mGLSurfaceView.mEngineRenderer.keyBoardDidShow();
                        }
                        mPreviousKeyboardHeight = keyboardHeight;
                    }
                });
    }

    // getSoftButtonsBarHeight returns the height of the navigation bar when it's shown
    // Returns soft button holder area height. (0 when hidden)
    @SuppressLint("NewApi")
    private int getSoftButtonsBarHeight() {
        // Available only from API level 17
        if (Build.VERSION.SDK_INT >= 17) {
            // Example: real height 1920 and usable height 1794 give a bar height of 126.
            // getRealMetrics exists only from API 17.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            return realHeight > usableHeight ? realHeight - usableHeight : 0;
        }
        return 0;
    }

    /**
     * - EngineGLSurfaceView 생성 함수, 다른 클래스에서 오버라이딩 해서 사용 가능
     * @return EngineGLSurfaceView
     */
    public EngineGLSurfaceView onCreateGLSurfaceView() {
        return new EngineGLSurfaceView(this);
    }

    /**
     * - 엔진 초기 생성 함수 (게임 생성 함수를 다른 클래스에서 오버라이딩 해서 사용하기 위함)
     */
    public void onCreateGame() {
    }

    /**
     * - 화면 바꿈 함수
     * @param view
     */
    public void switchView(View view) {
        // The new view is stacked on top and becomes current. Only the most recent view is
        // tracked.
        mFrameLayout.addView(view);
        mGLSurfaceView.setVisibility(View.INVISIBLE);
        mCurrentView = view;
    }

    /**
     * - 화면 제거 함수
     * @param view
     */
    public void removeView(View view) {
        mFrameLayout.removeView(view);

        // The GL view comes back only when the removed view is the current one. Removing an
        // earlier view leaves the GL view hidden.
        if (view == mCurrentView) {
            mGLSurfaceView.setVisibility(View.VISIBLE);
            mGLSurfaceView.requestFocus();
            mCurrentView = mGLSurfaceView;
        }
    }

    /**
     * - 옵져버 추가. 스레드 환경에서 동시 접근을 막기 위해 synchronized - 이벤트 전달 (onPause,
     * onResume, ...)
     *
     * @param observer : 관찰자
     */
    public synchronized void addObserver(ActivityObserver observer) {
        mObservers.add(observer);
    }

    /**
     * - 옵져버 제거. 스레드 환경에서 동시 접근을 막기 위해 synchronized - 이벤트 전달 (onPause,
     * onResume, ...)
     *
     * @param observer
     */
    public synchronized void removeObserver(ActivityObserver observer) {
        mObservers.remove(observer);
    }

    /**
     * 게임 종료
     */
    public static void Exit() {
        // Needs an activity to have been created, because mActivity is dereferenced. The home
        // screen is brought forward before the activity finishes.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        mActivity.startActivity(intent);

        // Mobile exit
        mActivity.finish();
        // Ends the process, so nothing after this line runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void setKeepScreenOn(final boolean value) {
        // Views may only be touched on the UI thread, so this can be called from any thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.mGLSurfaceView.setKeepScreenOn(value);
            }
        });
    }

    /**
     * - 엔진 Activity 반환 함수
     * - 다른 클래스에서 pre-declare 로 사용하기 위해서 정의한 함수
     * @return EngineActivity
     */
    public static EngineActivity getEngineActivity() {
        return mActivity;
    }

    /**
     * - 화면 온오프 알림 리시버 클래스
     *
     */
    public class receiverScreen extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Screen On
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                Log.d(TAG, "receiverScreen - Intent.ACTION_SCREEN_ON");
                EngineHelper.IsScreenOn = false;
            }
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                // Screen Off
                Log.d(TAG, "receiverScreen - Intent.ACTION_SCREEN_OFF");
                EngineHelper.IsScreenOn = false;
                EngineHelper.pauseBackgroundMusic();
            }
            if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                Log.d(TAG, "receiverScreen - Intent.ACTION_USER_PRESENT");
                EngineHelper.IsScreenOn = true;
                // 액티비티가 일시정지 상태가 아니면
                // 멈춘 백그라운드 음악 재생을 재개한다.
                if(mActivityState != EActivityState.PAUSED) {
                    EngineHelper.resumeBackgroundMusic();
                }
            }
        }
    }

    public static int getPhysicalMemory(){

        //Reading from meminfo
        int totalmemory = -1;
        try {
            // The first line of /proc/meminfo reads "MemTotal: <n> kB". Splitting on whitespace
            // puts the kB value at index 1. Example: 3922260 kB / 1024 = 3830 MB. Any failure
            // leaves -1.
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = null;
            try {
                br = new BufferedReader(fr, 8192);
                String[] memTotalFields = br.readLine().split("\\s+");
                totalmemory = Integer.valueOf(memTotalFields[1]) / 1024; 
            } catch(Exception e) {
            }
            finally{
                if(br != null) {
                    br.close();
                }
            }
        }
        catch (Exception e) {
        }
        return totalmemory;
    }

    public static int getCurrentMemory(){
        // The heap in use: both values are converted to MB before subtracting. Example: current
        // heap 256 MB, free 12 MB gives 244.
        return (int)(Runtime.getRuntime().totalMemory()/1024/1024-Runtime.getRuntime().freeMemory()/1024/1024);
    }

    public static int getMaxMemory(){
        return (int)(Runtime.getRuntime().maxMemory()/1024/1024);
    }
}
