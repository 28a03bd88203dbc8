/*
 * Drives a lighting panel: seven option views, a dimmer seek bar and its percentage label. Views
 * op_zm_2 to op_zm_7 each toggle one light: the click sends a digital-output command with that
 * light's code through DeviceUtils and flips a matching boolean, and updatePageData(code) then
 * repaints only that one view. Event-bus dataUpdate messages for single-coil writes set the same
 * booleans from the reported coil value and repaint. Releasing the seek bar sends its progress as
 * an analog value under "ai_fwd", and the label follows every progress change.
 */
package com.dalvaza.ifangche.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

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

public class TabFragment2 extends Fragment {
    View view;

    @BindView(R.id.op_zm_1)
    View op_zm_1;
    @BindView(R.id.op_zm_2)
    View op_zm_2;
    @BindView(R.id.op_zm_3)
    View op_zm_3;
    @BindView(R.id.op_zm_4)
    View op_zm_4;
    @BindView(R.id.op_zm_5)
    View op_zm_5;
    @BindView(R.id.op_zm_6)
    View op_zm_6;
    @BindView(R.id.op_zm_7)
    View op_zm_7;

    /**
     * Label showing the dimmer percentage, updated from the seek bar listener.
     */
    @BindView(R.id.fwd_rate)
    TextView fwd_rate;
    /**
     * Dimmer slider; its value goes to the device only when a drag ends.
     */
    @BindView(R.id.fwd_seekbar)
    SeekBar fwd_seekbar;

    SharedPreferences sp;

    private boolean zmStatus_1 = false;
    /**
     * Each zmStatus_n mirrors light view op_zm_n; all start false until a click or a coil report
     * changes them.
     */
    private boolean zmStatus_2 = false;
    private boolean zmStatus_3 = false;
    private boolean zmStatus_4 = false;
    private boolean zmStatus_5 = false;
    private boolean zmStatus_6 = false;
    private boolean zmStatus_7 = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zhaoming,container, false);
        initView();
        // Must run before the seek bar listener is attached, because fwd_seekbar is null until
        // binding.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        fwd_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Runs for user drags and for setProgress calls alike; progress 50 gives "(50%)".
                fwd_rate.setText(String.format("(%d%%)", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the release sends a command, so one drag sends one analog value rather than
                // one per step.
                DeviceUtils.sendControlForAI("ai_fwd",fwd_seekbar.getProgress());
            }
        });
        return view;
    }

    private void initView() {
        sp = getActivity().getSharedPreferences("base", Context.MODE_PRIVATE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.op_zm_1, R.id.op_zm_2, R.id.op_zm_3, R.id.op_zm_4, R.id.op_zm_5, R.id.op_zm_6, R.id.op_zm_7})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.op_zm_2:
                // The command carries the negated status before the flip, so it sends the new
                // state: false sends true, then the status becomes true.
                DeviceUtils.sendControlForDo("kg_zm_cn", !zmStatus_2);
                zmStatus_2 = !zmStatus_2;
                updatePageData("kg_zm_cn");
                break;
            case R.id.op_zm_3:
                DeviceUtils.sendControlForDo("kg_zm_yccw", !zmStatus_3);
                zmStatus_3 = !zmStatus_3;
                updatePageData("kg_zm_yccw");
                break;
            case R.id.op_zm_4:
                DeviceUtils.sendControlForDo("kg_zm_etcd", !zmStatus_4);
                zmStatus_4 = !zmStatus_4;
                updatePageData("kg_zm_etcd");
                break;
            case R.id.op_zm_5:
                DeviceUtils.sendControlForDo("kg_zm_hydd", !zmStatus_5);
                zmStatus_5 = !zmStatus_5;
                updatePageData("kg_zm_hydd");
                break;
            case R.id.op_zm_6:
                DeviceUtils.sendControlForDo("kg_zm_wsjd", !zmStatus_6);
                zmStatus_6 = !zmStatus_6;
                updatePageData("kg_zm_wsjd");
                break;
            case R.id.op_zm_7:
                DeviceUtils.sendControlForDo("kg_zm_fwd", !zmStatus_7);
                zmStatus_7 = !zmStatus_7;
                // Turning this light on sets the dimmer to 50 and turning it off sets it to 0;
                // setProgress updates the label through the listener but sends no "ai_fwd" value,
                // since onStopTrackingTouch fires only for touch.
                if(zmStatus_7){
                    fwd_seekbar.setProgress(50);
                } else {
                    fwd_seekbar.setProgress(0);
                }
                updatePageData("kg_zm_fwd");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Event总线接收数据
     * @param event
     */
    public void onEventMainThread(MsgEvent event) {
        // Only dataUpdate messages are handled; their JSON content is decoded into a ProtocolDto.
        if(event.getMsgType().equals(EventBusConstants.dataUpdate)){
            ProtocolDto protocolDto = GsonUtil.fromJson(event.getMsgContent(), ProtocolDto.class);
            // Only single-coil writes are considered; other function codes are ignored.
            if(protocolDto.getFuncCode() == ModbusConstant.SingleCoil){
                if(protocolDto.getYongTuCode() != null && !"".equals(protocolDto.getYongTuCode())){
                    // Each case casts the coil value to boolean and overwrites the light's status,
                    // whatever the last click set.
                    switch (protocolDto.getYongTuCode()){
                        case "kg_zm_cn":
                            zmStatus_2 = (boolean)protocolDto.getJdqValue();
                            break;
                        case "kg_zm_yccw":
                            zmStatus_3 = (boolean)protocolDto.getJdqValue();
                            break;
                        case "kg_zm_etcd":
                            zmStatus_4 = (boolean)protocolDto.getJdqValue();
                            break;
                        case "kg_zm_hydd":
                            zmStatus_5 = (boolean)protocolDto.getJdqValue();
                            break;
                        case "kg_zm_wsjd":
                            zmStatus_6 = (boolean)protocolDto.getJdqValue();
                            break;
                        case "kg_zm_fwd":
                            zmStatus_7 = (boolean)protocolDto.getJdqValue();
                            break;
                        case "kg_zm_all":
                            //TODO 不知道全开有哪个按钮
                            break;
                    }
                    // Repaints only the view for the reported code; codes that match no case here
                    // also match none in updatePageData and change nothing.
                    updatePageData(protocolDto.getYongTuCode());
                }
            }
        }
    }

    /**
     * 更新页面数据
     */
    private void updatePageData(String yongTuCode){
        // yongTuCode must be non-null, since a String switch on null throws; the click paths pass
        // constants and onEventMainThread checks for null first.
        switch (yongTuCode){
            case "kg_zm_cn":
                if(zmStatus_2){
                    // op_border_xz marks a light as on and op_border marks it as off.
                    op_zm_2.setBackgroundResource(R.drawable.op_border_xz);
                } else {
                    op_zm_2.setBackgroundResource(R.drawable.op_border);
                }
                break;
            case "kg_zm_yccw":
                if(zmStatus_3){
                    op_zm_3.setBackgroundResource(R.drawable.op_border_xz);
                } else {
                    op_zm_3.setBackgroundResource(R.drawable.op_border);
                }
                break;
            case "kg_zm_etcd":
                if(zmStatus_4){
                    op_zm_4.setBackgroundResource(R.drawable.op_border_xz);
                } else {
                    op_zm_4.setBackgroundResource(R.drawable.op_border);
                }
                break;
            case "kg_zm_hydd":
                if(zmStatus_5){
                    op_zm_5.setBackgroundResource(R.drawable.op_border_xz);
                } else {
                    op_zm_5.setBackgroundResource(R.drawable.op_border);
                }
                break;
            case "kg_zm_wsjd":
                if(zmStatus_6){
                    op_zm_6.setBackgroundResource(R.drawable.op_border_xz);
                } else {
                    op_zm_6.setBackgroundResource(R.drawable.op_border);
                }
                break;
            case "kg_zm_fwd":
                // A coil report for this light repaints the view but leaves the dimmer position
                // unchanged; only a click moves the seek bar.
                if(zmStatus_7){
                    op_zm_7.setBackgroundResource(R.drawable.op_border_xz);
                } else {
                    op_zm_7.setBackgroundResource(R.drawable.op_border);
                }
                break;
            case "kg_zm_all":
                break;
        }
    }

}
