/*
 * A screen of six option views on which only the first one acts. Clicking op_yy_1 calls
 * DeviceUtils.sendControlForDo for the code "kg_dq_ds" with the inverted flag, flips yyStatus_1
 * and repaints that view. The other five end in a toast. While the view exists, EventBus delivers
 * dataUpdate messages on the main thread, and single-coil replies for "kg_dq_ds" overwrite the
 * same flag before the same repaint. yyStatus_1 is therefore the state shared by the click path
 * and the event path.
 */
package com.dalvaza.ifangche.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvaza.ifangche.Event.EventBusConstants;
import com.dalvaza.ifangche.Event.MsgEvent;
import com.dalvaza.ifangche.R;
import com.dalvaza.ifangche.socket.modbus.ModbusConstant;
import com.dalvaza.ifangche.socket.modbus.ProtocolDto;
import com.dalvaza.ifangche.util.DeviceUtils;
import com.dalvaza.ifangche.util.GsonUtil;

import de.greenrobot.event.EventBus;

public class TabFragment6 extends Fragment {


    @BindView(R.id.op_yy_1)
    View op_yy_1;
    @BindView(R.id.op_yy_2)
    View op_yy_2;
    @BindView(R.id.op_yy_3)
    View op_yy_3;
    @BindView(R.id.op_yy_4)
    View op_yy_4;
    @BindView(R.id.op_yy_5)
    View op_yy_5;
    @BindView(R.id.op_yy_6)
    View op_yy_6;
    SharedPreferences sp;


    View view;

    public TabFragment6() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_video, container, false);
        initView();
        ButterKnife.bind(this, view);
        // Registration follows the bind, so onEventMainThread can only run once op_yy_1 is set; it
        // is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    private void initView() {
        sp = getActivity().getSharedPreferences("base", Activity.MODE_PRIVATE);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    // TODO: 稍后开放
    @OnClick({R.id.op_yy_1, R.id.op_yy_2, R.id.op_yy_3, R.id.op_yy_4, R.id.op_yy_5, R.id.op_yy_6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.op_yy_1:
                // The inverted flag is sent first, then flipped locally, and the view is repainted
                // without waiting for the device. Example: the flag is false, true is sent, the
                // flag becomes true and the background becomes op_border_xz.
                DeviceUtils.sendControlForDo("kg_dq_ds",!yyStatus_1);
                yyStatus_1=!yyStatus_1;
                updatePageData("kg_dq_ds");
                // return rather than break, so op_yy_1 skips the toast shared by the other cases.
                return;
            case R.id.op_yy_2:
                break;
            case R.id.op_yy_3:
                break;
            case R.id.op_yy_4:
                break;
            case R.id.op_yy_5:
                break;
            case R.id.op_yy_6:
                break;
        }

        // Reached by op_yy_2 to op_yy_6.
        Toast.makeText(getContext(), "近期开放，敬请等待", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Starts false, so the first click on op_yy_1 requests true.
     */
    private boolean yyStatus_1 = false;

    /**
     * EventBus finds this handler by its onEventMainThread name and runs it on the UI thread, so
     * it can change views directly.
     */
    public void onEventMainThread(MsgEvent event) {

        if (event.getMsgType().equals(EventBusConstants.dataUpdate)) {

            // The message content is parsed as JSON into a ProtocolDto.
            ProtocolDto protocol = GsonUtil.fromJson(event.getMsgContent(), ProtocolDto.class);

            if (protocol.getFuncCode() == ModbusConstant.SingleCoil) {//单线圈控制处理
                // A missing or empty code stops here; the switches below would throw
                // NullPointerException on a null String.
                if (protocol.getYongTuCode() == null || "".equals(protocol.getYongTuCode())) {
                    return;
                }
                //开关量处理

                switch (protocol.getYongTuCode()) {
                    case "kg_dq_ds":
                        yyStatus_1 = (boolean) protocol.getJdqValue();//更新
                        break;
                    // Other codes leave yyStatus_1 unchanged but still reach updatePageData, which
                    // ignores them.
                    default:
                }

                updatePageData(protocol.getYongTuCode());
            }
        }
    }


    /**
     * Only "kg_dq_ds" repaints: op_border_xz is drawn when the flag is true and op_border when it
     * is false.
     */
    private void updatePageData(String yongtu) {
        switch (yongtu) {
            case "kg_dq_ds":
                if (yyStatus_1) {
                    op_yy_1.setBackgroundResource(R.drawable.op_border_xz);
                } else {
                    op_yy_1.setBackgroundResource(R.drawable.op_border);
                }
                break;
        }
    }
}
