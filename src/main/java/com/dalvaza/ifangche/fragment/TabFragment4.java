/*
 * Shows a panel of toggle buttons, each tied to a "kg_fc_*" device key, and two views whose
 * heights follow digital inputs. A click sends the inverted flag through DeviceUtils, flips the
 * matching status field and repaints that button through updatePageData. Data arrives as
 * dataUpdate MsgEvents on the main thread. SingleCoil messages overwrite a status field with the
 * reported value and repaint it. ReadInputStatus messages map four input addresses per view, found
 * through DeviceUtils.getJdqAddress, to a stepped height. The status fields are the only state
 * that the click path and the event path share.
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

import com.dalvaza.ifangche.Event.EventBusConstants;
import com.dalvaza.ifangche.Event.MsgEvent;
import com.dalvaza.ifangche.R;
import com.dalvaza.ifangche.socket.modbus.ModbusConstant;
import com.dalvaza.ifangche.socket.modbus.ProtocolDto;
import com.dalvaza.ifangche.util.DeviceUtils;
import com.dalvaza.ifangche.util.GsonUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TabFragment4 extends Fragment {
    View view;
    @BindView(R.id.op_zhycj)
    View op_zhycj;
    /**
     * Last known state of "kg_fc_zhycj": it starts false, is flipped on each click and is replaced
     * by each matching SingleCoil message. The other status_ fields follow the same rule for their
     * own keys.
     */
    private boolean status_zhycj = false;
    @BindView(R.id.op_zhycc)
    View op_zhycc;
    private boolean status_zhycc = false;
    @BindView(R.id.op_hhycj)
    View op_hhycj;
    private boolean status_hhycj = false;
    @BindView(R.id.op_hhycc)
    View op_hhycc;
    private boolean status_hhycc = false;
    @BindView(R.id.op_tyn)
    View op_tyn;
    private boolean status_tyn = false;
    @BindView(R.id.op_zmzkg)
    View op_zmzkg;
    private boolean status_zmzkg = false;
    @BindView(R.id.sw_hs)
    View sw_hs;
    @BindView(R.id.sw_qs)
    View sw_qs;

    SharedPreferences sp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout without attaching it, because the fragment manager adds the returned
        // view to container itself.
        view = inflater.inflate(R.layout.fragment_home,container,false);
        initView();
        // Binding comes before EventBus registration so an event handler never reaches the
        // @BindView fields while they are still null.
        ButterKnife.bind(this,view);
        EventBus.getDefault().register(this);
        return view;
    }

    private void initView(){
        // getActivity() is non-null here because onCreateView runs while the fragment is attached.
        sp = getActivity().getSharedPreferences("base", Context.MODE_PRIVATE);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each case sends the negation of the flag read before the flip, so the sent value and the new
     * local flag agree. For example, status_zhycj false sends true, becomes true, and the button
     * gets op_border_xz. A later SingleCoil message may still overwrite the flag.
     */
    @OnClick({R.id.op_zhycj,R.id.op_zhycc,R.id.op_tyn,R.id.op_hhycj,R.id.op_hhycc,R.id.op_zmzkg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.op_zhycj:
                DeviceUtils.sendControlForDo("kg_fc_zhycj", !status_zhycj);
                status_zhycj = !status_zhycj;
                updatePageData("kg_fc_zhycj");
                break;
            case R.id.op_zhycc:
                DeviceUtils.sendControlForDo("kg_fc_zhycc", !status_zhycc);
                status_zhycc = !status_zhycc;
                updatePageData("kg_fc_zhycc");
                break;
            case R.id.op_hhycj:
                DeviceUtils.sendControlForDo("kg_fc_hhycj", !status_hhycj);
                status_hhycj = !status_hhycj;
                updatePageData("kg_fc_hhycj");
                break;
            case R.id.op_hhycc:
                DeviceUtils.sendControlForDo("kg_fc_hhycc", !status_hhycc);
                status_hhycc = !status_hhycc;
                updatePageData("kg_fc_hhycc");
                break;
            case R.id.op_tyn:
                DeviceUtils.sendControlForDo("kg_fc_tyn", !status_tyn);
                status_tyn = !status_tyn;
                updatePageData("kg_fc_tyn");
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
    }

    /**
     * EventBus calls this on the main thread for every MsgEvent posted while the fragment is
     * registered, which is why it may touch views directly. Only dataUpdate messages are handled,
     * and their content is JSON parsed into a ProtocolDto.
     */
    public void onEventMainThread(MsgEvent msg) {
        String msgType = msg.getMsgType();
        if(msgType.equals(EventBusConstants.dataUpdate)){
            ProtocolDto protocolDto = GsonUtil.fromJson(msg.getMsgContent(), ProtocolDto.class);
            // A switch on a null String throws NullPointerException, so a message with a null or
            // empty key returns before the switch and repaints nothing.
            if(protocolDto.getFuncCode() == ModbusConstant.SingleCoil){
                //控制继电器,更新状态
                if (protocolDto.getYongTuCode() == null || "".equals(protocolDto.getYongTuCode()))
                    return;
                switch (protocolDto.getYongTuCode()) {
                    case "kg_fc_zhycj":
                        // Replaces the value set optimistically by the click with the state the
                        // message reports.
                        status_zhycj = (boolean) protocolDto.getJdqValue();
                        break;
                    case "kg_fc_zhycc":
                        status_zhycc = (boolean) protocolDto.getJdqValue();
                        break;
                    case "kg_fc_hhycj":
                        status_hhycj = (boolean) protocolDto.getJdqValue();
                        break;
                    case "kg_fc_hhycc":
                        status_hhycc = (boolean) protocolDto.getJdqValue();
                        break;
                    case "kg_fc_tyn":
                        status_tyn = (boolean) protocolDto.getJdqValue();
                        break;
                    default:
                        break;
                }
                // Repaints from the flag just stored; keys not handled here reach updatePageData's
                // default branch and change nothing.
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
                // All four addresses must resolve. If any is null, a toast is shown and the method
                // returns before either view changes, so sw_hs is also left as it was.
                if(qs_100_jdqAddress==null||qs_75_jdqAddress==null || qs_50_jdqAddress==null || qs_25_jdqAddress==null){
                    Toast.makeText(getContext(), "水箱设备参数有误，请联系管理员", Toast.LENGTH_SHORT).show();
                    return ;
                }
                //动态调整sw_qs高度
                RelativeLayout.LayoutParams qsLayoutParams = (RelativeLayout.LayoutParams) sw_qs.getLayoutParams();
                // Each address must parse as an int index into valueList. The highest input
                // reading "1" wins: if the 100 and 50 inputs are both "1", the first branch gives
                // 160 dp, and if none is "1", the height stays 0 and the view collapses.
                if("1".equals(valueList.get(Integer.parseInt(qs_100_jdqAddress)))){
                    qsHeight = 160;
                }else if("1".equals(valueList.get(Integer.parseInt(qs_75_jdqAddress)))){
                    qsHeight = 120;
                }else if("1".equals(valueList.get(Integer.parseInt(qs_50_jdqAddress)))){
                    qsHeight = 80;
                }else if("1".equals(valueList.get(Integer.parseInt(qs_25_jdqAddress)))){
                    qsHeight = 40;
                }
                // Converts dp to pixels for the current screen and truncates, so at density 1.5,
                // 120 dp becomes 180 px and 40 dp becomes 60 px. Setting the params again is what
                // requests the new layout.
                qsLayoutParams.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, qsHeight, getResources().getDisplayMetrics());
                sw_qs.setLayoutParams(qsLayoutParams);

                //更新sw_hs水位
                Integer hsHeight = 0;
                //查询使用哪个继电器
                String hs_100_jdqAddress = DeviceUtils.getJdqAddress(protocolDto.getDeviceCode().toString(),"sw_hs_100","DI");
                String hs_75_jdqAddress = DeviceUtils.getJdqAddress(protocolDto.getDeviceCode().toString(),"sw_hs_75","DI");
                String hs_50_jdqAddress = DeviceUtils.getJdqAddress(protocolDto.getDeviceCode().toString(),"sw_hs_50","DI");
                String hs_25_jdqAddress = DeviceUtils.getJdqAddress(protocolDto.getDeviceCode().toString(),"sw_hs_25","DI");
                // This check is reached only after sw_qs has been resized, so a missing sw_hs
                // address leaves only sw_qs updated.
                if(hs_100_jdqAddress==null||hs_75_jdqAddress==null || hs_50_jdqAddress==null || hs_25_jdqAddress==null){
                    Toast.makeText(getContext(), "水箱设备参数有误，请联系管理员", Toast.LENGTH_SHORT).show();
                    return ;
                }
                RelativeLayout.LayoutParams hsLayoutParams = (RelativeLayout.LayoutParams) sw_hs.getLayoutParams();
                // Same four-step mapping as for sw_qs, using the sw_hs_* addresses: 160, 120, 80
                // or 40 dp, otherwise 0.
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
        // Chooses op_border_xz when the flag is true and op_border when it is false, only for the
        // button matching the key; any other key is ignored.
        switch (jdqYongTu) {
            case "kg_fc_zhycj":
                if(status_zhycj){
                    op_zhycj.setBackgroundResource(R.drawable.op_border_xz);
                }else{
                    op_zhycj.setBackgroundResource(R.drawable.op_border);
                }
                break;
            case "kg_fc_zhycc":
                if(status_zhycc){
                    op_zhycc.setBackgroundResource(R.drawable.op_border_xz);
                }else{
                    op_zhycc.setBackgroundResource(R.drawable.op_border);
                }
                break;
            case "kg_fc_hhycj":
                if(status_hhycj){
                    op_hhycj.setBackgroundResource(R.drawable.op_border_xz);
                }else{
                    op_hhycj.setBackgroundResource(R.drawable.op_border);
                }
                break;
            case "kg_fc_hhycc":
                if(status_hhycc){
                    op_hhycc.setBackgroundResource(R.drawable.op_border_xz);
                }else{
                    op_hhycc.setBackgroundResource(R.drawable.op_border);
                }
                break;
            case "kg_fc_tyn":
                if(status_tyn){
                    op_tyn.setBackgroundResource(R.drawable.op_border_xz);
                }else{
                    op_tyn.setBackgroundResource(R.drawable.op_border);
                }
                break;
            default:
                break;
        }
    }

}
