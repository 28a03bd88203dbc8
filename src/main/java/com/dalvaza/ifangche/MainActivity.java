/*
 * Hosts the main screen, a ViewPager of web-page fragments with four bottom tabs whose icons and
 * title follow the selected page. init finds the views, fills the fragment list with one page
 * built from the home URL, wires up the pager and tabs, then asks for camera permission on Android
 * 6+. The activity listens on the default EventBus from init until onDestroy, so a posted
 * CLOSE_MAIN_ACTIVITY closes it. It forwards the string result of request 8000 to the first
 * fragment's web view as a JavaScript call.
 */
package com.dalvaza.ifangche;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalvaza.ifangche.Event.ActivityEvent;
import com.dalvaza.ifangche.activity.UserCenterActivity;
import com.dalvaza.ifangche.base.BaseActivity;
import com.dalvaza.ifangche.base.BaseFragment;
import com.dalvaza.ifangche.entity.QcCodeParamsEntity;
import com.dalvaza.ifangche.entity.QcCodeReqEntity;
import com.dalvaza.ifangche.entity.ResponseEntity;
import com.dalvaza.ifangche.fragment.TabFragment1;
import com.dalvaza.ifangche.fragment.TabFragment2;
import com.dalvaza.ifangche.fragment.TabFragment3;
import com.dalvaza.ifangche.fragment.TabFragment4;
import com.dalvaza.ifangche.util.AppConstants;
import com.dalvaza.ifangche.view.CustomViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private CustomViewPager viewPager;
    private List<Fragment> list;
    private TabFragment1 tab1;
    private TabFragment2 tab2;
    private TabFragment3 tab3;
    private TabFragment4 tab4;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    int flag = 0;
    String url = "";


    /**
     * Checked and requested together in init; onRequestPermissionsResult inspects only the first
     * result, which matches this single entry.
     */
    private String[] permissions = {"android.permission.CAMERA"};
    /**
     * Request code that links the permission reply in onRequestPermissionsResult back to init's
     * request; replies with other codes go to the superclass.
     */
    private Integer CAMERA_JAVA_REQUEST_CODE = 7000;

    @Override
    protected void init(Bundle savedInstanceState) {
        boolean needApply = false;
        // Paired with the unregister in onDestroy; while registered, onEventMainThread receives
        // posted ActivityEvent values.
        EventBus.getDefault().register(this);
        viewPager = findViewById(R.id.viewpager);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        setTitle("首页");
        setMyTopRightClickListener(R.mipmap.ic_user, new BaseActivity.OnClickListener() {
            @Override
            public void Onclick() {
                Intent intent = new Intent(MainActivity.this, UserCenterActivity.class);
                startActivity(intent);
            }
        });
        // The list must exist before getIndexURL, which adds the page to it and builds the adapter
        // that reads it.
        list = new ArrayList<Fragment>();

        getIndexURL();

        // Runtime permissions exist from Android 6.0 on; any permission not yet granted sets
        // needApply, and then the whole array is requested in one call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                int result = ContextCompat.checkSelfPermission(this, permissions[i]);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    needApply = true;
                }
            }
            if (needApply) {
                ActivityCompat.requestPermissions(this, permissions, CAMERA_JAVA_REQUEST_CODE);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == CAMERA_JAVA_REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, counts as a denial, so
            // the user still sees the warning toast.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "获取权限失败，将影响部分功能使用，请手动打开相关权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    /**
     * Must run after init has found the views, because the listeners reference viewPager and the
     * four icons.
     */
    public void setViewPager() {
        viewPager.setCanScrollble(false);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // recreate a fragment and reload its page.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All icons go back to their unselected drawables first, then only the chosen
                // tab's icon and the title change; for example, position 2 shows bm02 and the
                // title 便民.
                resetImg();
                switch (position) {
                    case 0:
                        img1.setImageResource(R.drawable.tj02);
                        setTitle("首页");
                        break;
                    case 1:
                        setTitle("周边");
                        img2.setImageResource(R.drawable.zb02);
                        break;
                    case 2:
                        setTitle("便民");
                        img3.setImageResource(R.drawable.bm02);
                        break;
                    case 3:
                        setTitle("我的");
                        img4.setImageResource(R.drawable.wd02);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The four bottom tabs share onClick, which maps each layout id to a page index.
        findViewById(R.id.bottom_layout1).setOnClickListener(this);
        findViewById(R.id.bottom_layout2).setOnClickListener(this);
        findViewById(R.id.bottom_layout3).setOnClickListener(this);
        findViewById(R.id.bottom_layout4).setOnClickListener(this);
    }

    /**
     * Serves pages straight from list, so the page count and order are the list's own.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

    }

    /**
     * Adds the first page, built from the home URL that AppConstants returns, before setting up
     * the pager, so the adapter already holds one fragment when it is attached.
     */
    private void getIndexURL() {
        list.add(BaseFragment.newInstance(AppConstants.getHomeUrl(getApplicationContext())));
        setViewPager();
    }

    private void changeView(int desTab) {
        viewPager.setCurrentItem(desTab);
    }

    private void resetImg() {
        img1.setImageResource(R.drawable.tj01);
        img2.setImageResource(R.drawable.zb01);
        img3.setImageResource(R.drawable.bm01);
        img4.setImageResource(R.drawable.wd01);
    }

    /**
     * EventBus finds this method by its name and delivers posted ActivityEvent values on the main
     * thread; only CLOSE_MAIN_ACTIVITY acts, and other values are ignored.
     */
    public void onEventMainThread(ActivityEvent event) {
        if (event == ActivityEvent.CLOSE_MAIN_ACTIVITY) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown so EventBus keeps no reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        resetImg();
        switch (v.getId()) {
            case R.id.bottom_layout1:
                changeView(0);
                break;
            case R.id.bottom_layout2:
                changeView(1);
                break;
            case R.id.bottom_layout3:
                changeView(2);
                break;
            case R.id.bottom_layout4:
                changeView(3);
                break;
        }
    }

    @Override
    protected void initInFront() {

    }

    //监听返回键
    long exitInterval = 2000;
    /**
     * Time of the last back press that showed the hint; it starts at zero, so the first press
     * always shows the toast.
     */
    long touchTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                long currentTime = System.currentTimeMillis();
                // Exit needs two presses within exitInterval. A press at 10000 ms records
                // touchTime; a second press at 11500 ms gives 1500 < 2000 and exits, while one at
                // 12500 ms gives 2500 and shows the hint again.
                if ((currentTime - touchTime) >= exitInterval) {
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                    touchTime = currentTime;
                } else {
                    finish();
                    exit();
                }
                // Consuming the back key stops the default handling from closing the activity on
                // the first press.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the page that getIndexURL added at index 0.
        BaseFragment baseFragment = (BaseFragment) list.get(0);
        switch (requestCode) {
            case 8000:
                if (resultCode == RESULT_OK) {
                    try {
                        Gson gson = new Gson();
                        Bundle bundle = data.getExtras();
                        String qcCodeResultData = bundle.getString("qcCodeResult");

                        QcCodeReqEntity qcCodeReqEntity;

                        // Text containing qcCodeType is parsed as JSON into QcCodeReqEntity. Any
                        // other text becomes one parameter named qcCodeResult; for example, ABC123
                        // yields a single entry with name qcCodeResult and value ABC123.
                        if (qcCodeResultData.indexOf("qcCodeType") >= 0) {
                            qcCodeReqEntity = gson.fromJson(qcCodeResultData, QcCodeReqEntity.class);

                        } else {
                            qcCodeReqEntity = new QcCodeReqEntity();
                            List<QcCodeParamsEntity> paramsEntityList = new ArrayList<QcCodeParamsEntity>();

                            QcCodeParamsEntity qcCodeParamsEntity = new QcCodeParamsEntity();
                            qcCodeParamsEntity.setName("qcCodeResult");
                            qcCodeParamsEntity.setValue(qcCodeResultData);
                            paramsEntityList.add(qcCodeParamsEntity);

                            qcCodeReqEntity.setParams(paramsEntityList);
                        }

                        // Wraps the request with code 200 and JsFunction.extData, serializes it,
                        // and inlines the JSON as a single-quoted argument to the function named
                        // by JsFunction.jsName.
                        ResponseEntity responseEntity = new ResponseEntity(200, "获取成功", qcCodeReqEntity, JsFunction.extData);
                        String responseJsonStr = gson.toJson(responseEntity);
                        String script = JsFunction.jsName + "('" + responseJsonStr + "')";
                        // evaluateJavascript exists from Android 4.4 on. Before that the script
                        // runs as a javascript: URL, where % becomes %25 so that URL decoding
                        // leaves the JSON's percent signs intact.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            baseFragment.webView.evaluateJavascript(script, null);
                        } else {
                            baseFragment.webView.loadUrl("javascript:" + script.replace("%", "%25"));
                        }

                    } catch (Exception e) {
                        // Any failure, such as missing extras or JSON that does not fit
                        // QcCodeReqEntity, is printed, and nothing is sent to the page.
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }

    }

}
