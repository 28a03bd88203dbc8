/*
 * Shows three toggle buttons tied to "kg_sl_sxfd", "kg_sl_qsb" and "kg_sl_hsb", plus two views
 * whose heights follow digital inputs. A click sends the inverted flag through DeviceUtils, flips
 * slStatus_1, slStatus_2 or slStatus_3 and repaints that button through updatePageData. Data
 * arrives as dataUpdate MsgEvents on the main thread. SingleCoil messages replace a flag with the
 * reported value, and ReadInputStatus messages size sw_qs and sw_hs from four input addresses
 * each. The slStatus_ fields are shared by both paths, and the kept Unbinder ties the bindings to
 * the view's lifetime.
 */
package com.dalvaza.ifangche.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalvaza.ifangche.Event.EventBusConstants;
import com.dalvaza.ifangche.Event.MsgEvent;
import com.dalvaza.ifangche.R;
import com.dalvaza.ifangche.socket.modbus.ModbusConstant;
import com.dalvaza.ifangche.socket.modbus.ProtocolDto;
import com.dalvaza.ifangche.util.DeviceUtils;
import com.dalvaza.ifangche.util.GsonUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TabFragment5 extends Fragment {
    View view;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView; it covers the bound views and
     * listeners of the current view only.
     */
    Unbinder unbinder;
    @BindView(R.id.op_sl_1)
    View op_sl_1;
    /**
     * slStatus_1 follows "kg_sl_sxfd", slStatus_2 follows "kg_sl_qsb" and slStatus_3 follows
     * "kg_sl_hsb". Each starts false until a click or a matching SingleCoil message.
     */
    private boolean slStatus_1 = false;
    @BindView(R.id.op_sl_2)
    View op_sl_2;
    @BindView(R.id.op_sl_3)
    View op_sl_3;

    private boolean slStatus_2 = false;
    private boolean slStatus_3 = false;

    @BindView(R.id.sw_qs)
    View sw_qs;
    @BindView(R.id.sw_hs)
    View sw_hs;
    SharedPreferences sp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates fragment_shuilu without attaching it. The bind and register calls below must
        // follow in this order so that handlers see bound fields.
        view = inflater.inflate(R.layout.fragment_shuilu,container,false);
        initView();
        unbinder = ButterKnife.bind(this,view);
        EventBus.getDefault().register(this);
        return view;
    }

    private void initView(){
        sp = getActivity().getSharedPreferences("base", Context.MODE_PRIVATE);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each case sends the negation of the flag read before the flip, so the sent value and the new
     * flag match. For example, slStatus_2 true sends false for "kg_sl_qsb", becomes false, and the
     * button returns to op_border.
     */
    @OnClick({R.id.op_sl_1,R.id.op_sl_2,R.id.op_sl_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.op_sl_1:
                DeviceUtils.sendControlForDo("kg_sl_sxfd", !slStatus_1);
                slStatus_1 =!slStatus_1;
                updatePageData("kg_sl_sxfd");
                break;
            case R.id.op_sl_2:
                DeviceUtils.sendControlForDo("kg_sl_qsb", !slStatus_2);
                slStatus_2 =!slStatus_2;
                updatePageData("kg_sl_qsb");
                break;
            case R.id.op_sl_3:
                DeviceUtils.sendControlForDo("kg_sl_hsb", !slStatus_3);
                slStatus_3 =!slStatus_3;
                updatePageData("kg_sl_hsb");
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration lasts as long as the view; a pager may build the view again.
        EventBus.getDefault().unregister(this);
        // Unbinding after unregistering means no event can reach onEventMainThread once the bound
        // fields are null.
        unbinder.unbind();
    }

    /**
     * Runs on the main thread for each MsgEvent posted while the fragment is registered; only
     * dataUpdate content is parsed into a ProtocolDto.
     */
    public void onEventMainThread(MsgEvent msg) {
        String msgType = msg.getMsgType();
        if(msgType.equals(EventBusConstants.dataUpdate)){
            ProtocolDto protocolDto = GsonUtil.fromJson(msg.getMsgContent(), ProtocolDto.class);
            // A message with a null or empty key returns early, since switching on a null String
            // throws NullPointerException.
            if(protocolDto.getFuncCode() == ModbusConstant.SingleCoil){
                //控制继电器,更新状态
                if (protocolDto.getYongTuCode() == null || "".equals(protocolDto.getYongTuCode()))
                    return;
                switch (protocolDto.getYongTuCode()) {
                    case "kg_sl_sxfd":
                        // Replaces the optimistic value from a click with the state the message
                        // reports.
                        slStatus_1 = (boolean) protocolDto.getJdqValue();
                        break;
                    case "kg_sl_qsb":
                        slStatus_2 = (boolean) protocolDto.getJdqValue();
                        break;
                    case "kg_sl_hsb":
                        slStatus_3 = (boolean) protocolDto.getJdqValue();
                        break;
                    default:
                        break;
                }
                // Keys that belong to other pages reach updatePageData's default branch and leave
                // the buttons unchanged.
                updatePageData(protocolDto.getYongTuCode());
            }else if(protocolDto.getFuncCode() == ModbusConstant.ReadInputStatus){
                //查询离散量输入，更新水位显示
                List<String> valueList = protocolDto.getValueList();
                //更新sw_qs水位
                Integer qsHeight = 0;
                //查询使用哪个继电器
                String qs_100_jdqAddress = DeviceUtils.getJdqAddress(protocolDto.getDeviceCode().toString(),"sw_qs_100","DI");
                String qs_75_jdqAddress = DeviceUtils.getJdqAddress(protocolDto.getDeviceCode().toString(),"sw_qs_75","DI");
                String qs_50_jdqAddress = DeviceUtils.getJdqAddress(protocolDto.getDeviceCode().toString(),"sw_qs_50","DI");
                String qs_25_jdqAddress = DeviceUtils.getJdqAddress(protocolDto.getDeviceCode().toString(),"sw_qs_25","DI");
                // If any sw_qs address is missing, a toast is shown and the handler returns before
                // sw_hs is looked up, so neither view changes.
                if(qs_100_jdqAddress==null||qs_75_jdqAddress==null || qs_50_jdqAddress==null || qs_25_jdqAddress==null){
                    Toast.makeText(getContext(), "水箱设备参数有误，请联系管理员", Toast.LENGTH_SHORT).show();
                    return ;
                }
                //动态调整sw_qs高度
                RelativeLayout.LayoutParams qsLayoutParams = (RelativeLayout.LayoutParams) sw_qs.getLayoutParams();
                // Checks from the top input down and stops at the first "1": if inputs 75 and 25
                // are both "1", the height is 120 dp, and if none is "1", it is 0. Each address
                // must be an int string that indexes into valueList.
                if("1".equals(valueList.get(Integer.parseInt(qs_100_jdqAddress)))){
                    qsHeight = 160;
                }else if("1".equals(valueList.get(Integer.parseInt(qs_75_jdqAddress)))){
                    qsHeight = 120;
                }else if("1".equals(valueList.get(Integer.parseInt(qs_50_jdqAddress)))){
                    qsHeight = 80;
                }else if("1".equals(valueList.get(Integer.parseInt(qs_25_jdqAddress)))){
                    qsHeight = 40;
                }
                // applyDimension scales dp by screen density and the cast truncates, so at density
                // 2, 80 dp gives 160 px.
                qsLayoutParams.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, qsHeight, getResources().getDisplayMetrics());
                sw_qs.setLayoutParams(qsLayoutParams);

                //更新sw_hs水位
                Integer hsHeight = 0;
                //查询使用哪个继电器
                String hs_100_jdqAddress = DeviceUtils.getJdqAddress(protocolDto.getDeviceCode().toString(),"sw_hs_100","DI");
                String hs_75_jdqAddress = DeviceUtils.getJdqAddress(protocolDto.getDeviceCode().toString(),"sw_hs_75","DI");
                String hs_50_jdqAddress = DeviceUtils.getJdqAddress(protocolDto.getDeviceCode().toString(),"sw_hs_50","DI");
                String hs_25_jdqAddress = DeviceUtils.getJdqAddress(protocolDto.getDeviceCode().toString(),"sw_hs_25","DI");
                // This check is reached only after sw_qs was resized, so a missing sw_hs address
                // still leaves sw_qs updated.
                if(hs_100_jdqAddress==null||hs_75_jdqAddress==null || hs_50_jdqAddress==null || hs_25_jdqAddress==null){
                    Toast.makeText(getContext(), "水箱设备参数有误，请联系管理员", Toast.LENGTH_SHORT).show();
                    return ;
                }
                RelativeLayout.LayoutParams hsLayoutParams = (RelativeLayout.LayoutParams) sw_hs.getLayoutParams();
                // Same mapping with the sw_hs_* inputs: 160, 120, 80 or 40 dp by the highest input
                // at "1", else 0.
                if("1".equals(valueList.get(Integer.parseInt(hs_100_jdqAddress)))){
                    hsHeight = 160;
                }else if("1".equals(valueList.get(Integer.parseInt(hs_75_jdqAddress)))){
                    hsHeight = 120;
                }else if("1".equals(valueList.get(Integer.parseInt(hs_50_jdqAddress)))){
                    hsHeight = 80;
                }else if("1".equals(valueList.get(Integer.parseInt(hs_25_jdqAddress)))){
                    hsHeight = 40;
                }
                hsLayoutParams.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, hsHeight, getResources().getDisplayMetrics());
                sw_hs.setLayoutParams(hsLayoutParams);
            }
        }
    }

    /**
     * 点击完刷新状态
     */
    private void updatePageData(String jdqYongTu) {
        // Paints op_border_xz for a true flag and op_border for a false one, on the one button
        // whose key matches.
        switch (jdqYongTu) {
            case "kg_sl_sxfd":
                if(slStatus_1){
                    op_sl_1.setBackgroundResource(R.drawable.op_border_xz);
                }else{
                    op_sl_1.setBackgroundResource(R.drawable.op_border);
                }
                break;
            case "kg_sl_qsb":
                if(slStatus_2){
                    op_sl_2.setBackgroundResource(R.drawable.op_border_xz);
                }else{
                    op_sl_2.setBackgroundResource(R.drawable.op_border);
                }
                break;
            case "kg_sl_hsb":
                if(slStatus_3){
                    op_sl_3.setBackgroundResource(R.drawable.op_border_xz);
                }else{
                    op_sl_3.setBackgroundResource(R.drawable.op_border);
                }
                break;
            default:
                break;
        }
    }

}
