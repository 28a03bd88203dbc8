/*
 * Drives an air-conditioner control panel: nine option views and a temperature label show the
 * state held in one Rs485Entity (on/off status, temperature, mode and wind speed). Clicks change
 * that entity, and the on/off click also sends a digital-output command through DeviceUtils.
 * Event-bus dataUpdate messages for single-coil writes with the code "kg_dq_kt" set the on/off
 * status from the device. After each change, updatePageData repaints the highlights and posts the
 * entity, turned into a message by Rs485Service.jiexi, as a tcpMsg event.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvaza.ifangche.Event.EventBusConstants;
import com.dalvaza.ifangche.Event.MsgEvent;
import com.dalvaza.ifangche.R;
import com.dalvaza.ifangche.entity.Rs485Entity;
import com.dalvaza.ifangche.socket.modbus.ModbusConstant;
import com.dalvaza.ifangche.socket.modbus.ProtocolDto;
import com.dalvaza.ifangche.socket.modbus.Rs485Service;
import com.dalvaza.ifangche.util.DeviceUtils;
import com.dalvaza.ifangche.util.GsonUtil;

import de.greenrobot.event.EventBus;

public class TabFragment1 extends Fragment{
    /**
     * Root of the inflated panel layout, kept from onCreateView.
     */
    View view;

    @BindView(R.id.op_kt_1)
    View op_kt_1;
    @BindView(R.id.op_kt_2)
    View op_kt_2;
    @BindView(R.id.op_kt_3)
    View op_kt_3;
    @BindView(R.id.op_kt_4)
    View op_kt_4;
    @BindView(R.id.op_kt_5)
    View op_kt_5;
    @BindView(R.id.op_kt_6)
    View op_kt_6;
    @BindView(R.id.op_kt_7)
    View op_kt_7;
    @BindView(R.id.op_kt_8)
    View op_kt_8;
    @BindView(R.id.op_kt_9)
    View op_kt_9;

    @BindView(R.id.tv_wd)
    TextView tv_wd;

    /**
     * Opened in initView from the private "base" preferences file.
     */
    SharedPreferences sp;
    /**
     * Single copy of the panel state that clicks and coil reports both modify; while it is null,
     * updatePageData does nothing.
     */
    private Rs485Entity kongTiaoDto = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_kongtiao,container, false);
        // Needs getActivity(), which is available once onCreateView runs.
        initView();
        // Must run before updatePageData below, which writes to op_kt_* and tv_wd; those fields
        // are null until binding.
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView; dataUpdate events reach
        // onEventMainThread only in between.
        EventBus.getDefault().register(this);
        //初始化空调数据
        kongTiaoDto = new Rs485Entity();
        // Defaults are off, 27°C, mode "0" and wind speed "0"; speed "0" matches none of the 1-3
        // branches in updatePageData, so no speed button is highlighted at first.
        kongTiaoDto.setKgStatus("0");
        kongTiaoDto.setTemp(27);
        kongTiaoDto.setPattern("0");
        kongTiaoDto.setWindSpeed("0");
        // Paints the initial state and also posts the first tcpMsg with these defaults.
        updatePageData();
        return view;
    }

    private void initView() {
        sp = getActivity().getSharedPreferences("base", Context.MODE_PRIVATE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The on/off view always passes the guard; the other eight act only while status is "1".
     * Example: status "0" and op_kt_2 clicked gives the toast and leaves the temperature
     * unchanged.
     */
    @OnClick({R.id.op_kt_1, R.id.op_kt_2, R.id.op_kt_3,R.id.op_kt_4, R.id.op_kt_5, R.id.op_kt_6,R.id.op_kt_7, R.id.op_kt_8, R.id.op_kt_9})
    public void onViewClicked(View view) {
        //每个动作都要判断空调是否已经打开
        if(view.getId() == R.id.op_kt_1 || kongTiaoDto.getKgStatus().equals("1")){
            switch (view.getId()){
                case R.id.op_kt_1:
                    // The local status flips at once and the command carries the new state,
                    // without waiting for the coil report to come back through onEventMainThread.
                    if(kongTiaoDto.getKgStatus().equals("1")){
                        kongTiaoDto.setKgStatus("0"); //0：关闭  1：开
                        DeviceUtils.sendControlForDo("kg_dq_kt", false);
                    }else{
                        kongTiaoDto.setKgStatus("1");
                        DeviceUtils.sendControlForDo("kg_dq_kt", true);
                    }
                    break;
                case R.id.op_kt_2: //上
                    // Keeps the temperature within 16..32; at 32 an up click leaves it at 32,
                    // though updatePageData still runs and reposts the state.
                    if(kongTiaoDto.getTemp() < 32){
                        kongTiaoDto.setTemp(kongTiaoDto.getTemp() + 1);
                    }
                    break;
                case R.id.op_kt_3: //下
                    if(kongTiaoDto.getTemp() > 16){
                        kongTiaoDto.setTemp(kongTiaoDto.getTemp() - 1);
                    }
                    break;
                case R.id.op_kt_4: //送风(制冷模式)
                    kongTiaoDto.setPattern("0"); //0：送风(制冷模式)  1：除湿  2：制热
                    break;
                case R.id.op_kt_5: //除湿
                    kongTiaoDto.setPattern("1");
                    break;
                case R.id.op_kt_6: //制热
                    kongTiaoDto.setPattern("2");
                    break;
                case R.id.op_kt_7: //风速1
                    // Wind speeds "1", "2" and "3" map to views op_kt_7, op_kt_8 and op_kt_9,
                    // which updatePageData highlights.
                    kongTiaoDto.setWindSpeed("1");
                    break;
                case R.id.op_kt_8: //风速2
                    kongTiaoDto.setWindSpeed("2");
                    break;
                case R.id.op_kt_9: //风速3
                    kongTiaoDto.setWindSpeed("3");
                    break;
            }
            // Runs for every accepted click, even one that changed nothing, so each such click
            // repaints and posts a tcpMsg.
            updatePageData();
        }else{
            // Shown for any click other than op_kt_1 while the unit is off; it asks the user to
            // switch the air conditioner on first.
            Toast.makeText(getContext(),"请打开空调开关", Toast.LENGTH_SHORT).show();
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
        // Only dataUpdate messages are handled; their content is JSON that is decoded into a
        // ProtocolDto.
        if(event.getMsgType().equals(EventBusConstants.dataUpdate)){
            ProtocolDto protocolDto = GsonUtil.fromJson(event.getMsgContent(), ProtocolDto.class);
            // Only single-coil writes are considered; other function codes are ignored.
            if(protocolDto.getFuncCode() == ModbusConstant.SingleCoil){
                // Codes other than "kg_dq_kt" match no case but still reach updatePageData, so any
                // non-empty code triggers a repaint and a tcpMsg.
                if(protocolDto.getYongTuCode() != null && !"".equals(protocolDto.getYongTuCode())){
                    switch (protocolDto.getYongTuCode()){
                        case "kg_dq_kt":
                            // The coil value is cast to boolean: true stores "1", false stores
                            // "0".
                            if((boolean)protocolDto.getJdqValue()){
                                kongTiaoDto.setKgStatus("1");
                            } else {
                                kongTiaoDto.setKgStatus("0");
                            }
                            break;
                    }
                    updatePageData();
                }
            }
        }
    }

    /**
     * 更新页面数据
     */
    private void updatePageData(){
        if(kongTiaoDto != null){
            // When off, every highlight is cleared, but mode and speed stay in the entity and
            // reappear once the unit is switched on again.
            if(kongTiaoDto.getKgStatus().equals("1")){
                op_kt_1.setBackgroundResource(R.drawable.op_border_xz);
                // A wind speed outside "1".."3" leaves the three speed backgrounds as they were;
                // the mode branches below behave the same for values outside "0".."2".
                if(kongTiaoDto.getWindSpeed().equals("1")){
                    op_kt_7.setBackgroundResource(R.drawable.op_border_xz);
                    op_kt_8.setBackgroundResource(R.drawable.op_border);
                    op_kt_9.setBackgroundResource(R.drawable.op_border);
                } else if(kongTiaoDto.getWindSpeed().equals("2")){
                    op_kt_7.setBackgroundResource(R.drawable.op_border);
                    op_kt_8.setBackgroundResource(R.drawable.op_border_xz);
                    op_kt_9.setBackgroundResource(R.drawable.op_border);
                } else if(kongTiaoDto.getWindSpeed().equals("3")){
                    op_kt_7.setBackgroundResource(R.drawable.op_border);
                    op_kt_8.setBackgroundResource(R.drawable.op_border);
                    op_kt_9.setBackgroundResource(R.drawable.op_border_xz);
                }
                if(kongTiaoDto.getPattern().equals("0")){
                    op_kt_4.setBackgroundResource(R.drawable.op_border_xz);
                    op_kt_5.setBackgroundResource(R.drawable.op_border);
                    op_kt_6.setBackgroundResource(R.drawable.op_border);
                } else if(kongTiaoDto.getPattern().equals("1")){
                    op_kt_4.setBackgroundResource(R.drawable.op_border);
                    op_kt_5.setBackgroundResource(R.drawable.op_border_xz);
                    op_kt_6.setBackgroundResource(R.drawable.op_border);
                } else if(kongTiaoDto.getPattern().equals("2")){
                    op_kt_4.setBackgroundResource(R.drawable.op_border);
                    op_kt_5.setBackgroundResource(R.drawable.op_border);
                    op_kt_6.setBackgroundResource(R.drawable.op_border_xz);
                }
            } else {
                op_kt_1.setBackgroundResource(R.drawable.op_border);
                op_kt_7.setBackgroundResource(R.drawable.op_border);
                op_kt_8.setBackgroundResource(R.drawable.op_border);
                op_kt_9.setBackgroundResource(R.drawable.op_border);
                op_kt_4.setBackgroundResource(R.drawable.op_border);
                op_kt_5.setBackgroundResource(R.drawable.op_border);
                op_kt_6.setBackgroundResource(R.drawable.op_border);
            }
            // The temperature is shown even while the unit is off; 27 gives "27°C".
            tv_wd.setText(String.format("%d°C",kongTiaoDto.getTemp()));
            //发送数据给服务端
            String msg = Rs485Service.jiexi(kongTiaoDto);
            if(!"".equals(msg)){
                EventBus.getDefault().post(new MsgEvent(EventBusConstants.tcpMsg, msg));
            }
        }
    }

}
