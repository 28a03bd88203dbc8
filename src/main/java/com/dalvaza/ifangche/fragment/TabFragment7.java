/*
 * A settings and test screen for the TCP link. On creation it fills the IP and port fields from
 * the "base" preferences, or with a fixed default pair when either value is missing. Most button
 * clicks post a MsgEvent on the default EventBus for other subscribers: connect (after the IP and
 * port are checked and saved), close, clear log, refresh device parameters, and two test reads
 * built by ModbusEncoder and posted as tcpMsg. In the other direction, logUpdate events received
 * on the main thread replace the text of the result view. Registration happens in onCreateView and
 * is removed in onDestroyView.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvaza.ifangche.Event.EventBusConstants;
import com.dalvaza.ifangche.Event.MsgEvent;
import com.dalvaza.ifangche.R;
import com.dalvaza.ifangche.entity.DeviceChildDto;
import com.dalvaza.ifangche.socket.modbus.ModbusConstant;
import com.dalvaza.ifangche.socket.modbus.ModbusEncoder;
import com.dalvaza.ifangche.util.DeviceUtils;

import de.greenrobot.event.EventBus;

public class TabFragment7 extends Fragment {

    @BindView(R.id.edt_ip)
    EditText edt_ip;
    @BindView(R.id.edt_port)
    EditText edt_port;
    @BindView(R.id.btn_tcpStart)
    Button btn_tcpStart;
    @BindView(R.id.btn_tcpStop)
    Button btn_tcpStop;
    @BindView(R.id.btn_clear)
    Button btn_clear;
    @BindView(R.id.btn_deviceparams)
    Button btn_deviceparams;
    @BindView(R.id.btn_test)
    Button btn_test;
    @BindView(R.id.btn_testgps)
    Button btn_testgps;
    @BindView(R.id.tvTestResult)
    TextView tvResult;
    View view;

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public TabFragment7() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting, container, false);
        initView();

        // The binding must come before the setup below, which writes into edt_ip and edt_port.
        ButterKnife.bind(this, view);
        //获取设置
        sp = getContext().getSharedPreferences("base", Activity.MODE_PRIVATE);
        editor = sp.edit();
        String ip = sp.getString("ip", "");
        // A missing port reads as 0 and is boxed so that toString below can be used.
        Integer port = sp.getInt("port", 0);
        // Stored values are shown only when both exist; if, for example, only the IP was saved,
        // both fields get the default pair.
        if ("".equals(ip) || port == 0) {
            edt_ip.setText("192.168.1.232");
            edt_port.setText("10000");
        } else {
            edt_ip.setText(ip);
            edt_port.setText(port.toString());
        }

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

    @OnClick({R.id.btn_tcpStart, R.id.btn_tcpStop, R.id.btn_clear, R.id.btn_deviceparams, R.id.btn_test, R.id.btn_testgps})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_tcpStart:

                // trim makes a field that holds only whitespace count as empty.
                String ip = edt_ip.getText().toString().trim();
                String port = edt_port.getText().toString().trim();
                // Empty fields or a port that is no port only show a toast, save nothing and
                // post no tcpConnect.
                if ("".equals(ip) || "".equals(port)) {
                    Toast.makeText(getContext(), "ip或端口号不能为空", Toast.LENGTH_SHORT).show();
                    break;
                } else if (!port.matches("\\d{1,5}") || Integer.parseInt(port) > 65535) {
                    Toast.makeText(getContext(), "端口号有误", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    editor.putString("ip", ip);
                    editor.putInt("port", Integer.parseInt(port));
                    // commit writes synchronously, so the values are on disk before the connect
                    // event is posted.
                    editor.commit();
                }

                // The event carries an empty payload; the address exists only in the preferences
                // just written.
                EventBus.getDefault().post(new MsgEvent(EventBusConstants.tcpConnect, ""));
                break;
            case R.id.btn_tcpStop:
                EventBus.getDefault().post(new MsgEvent(EventBusConstants.tcpClose, ""));
                break;
            case R.id.btn_clear:
                EventBus.getDefault().post(new MsgEvent(EventBusConstants.logClear, ""));

                break;
            case R.id.btn_deviceparams:
                EventBus.getDefault().post(new MsgEvent(EventBusConstants.deviceParamsUpdate, ""));

                break;

            case R.id.btn_test:
                // Unit 1, start address 0, count 0x20 (32 items).
                String data = ModbusEncoder.readData(1, ModbusConstant.ReadInputStatus, 0x00, 0x20);
                // The encoded request string is handed over as the payload of the event.
                EventBus.getDefault().post(new MsgEvent(EventBusConstants.tcpMsg, data));
                break;
            case R.id.btn_testgps:
                // If no device of type "gps" is returned, the click does nothing.
                DeviceChildDto gps_device = DeviceUtils.getIotDeviceByType("gps");
                if (gps_device != null) {
                    if (gps_device.getAoNum() == null) {
                        // A missing count defaults to 19 registers and is set on the returned
                        // object before use.
                        gps_device.setAoNum(19);
                    }
                    // The unit address is parsed from the device's address string, so a
                    // non-numeric value throws NumberFormatException here. The read starts at
                    // register 0 and covers getAoNum registers.
                    data = ModbusEncoder.readData(Integer.parseInt(gps_device.getIotDeviceAddr()), ModbusConstant.ReadInputRegister, 0x00, gps_device.getAoNum());
                    EventBus.getDefault().post(new MsgEvent(EventBusConstants.tcpMsg, data));
                }
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, logUpdate events would keep reaching tvResult after the view has been
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Only logUpdate is handled. Every other MsgEvent is ignored here, including the ones this
     * fragment posts itself.
     */
    public void onEventMainThread(MsgEvent event) {
        if (event.getMsgType().equals(EventBusConstants.logUpdate)) {
            String content = event.getMsgContent();
            // The text is replaced, not appended, so only the latest log content is shown.
            tvResult.setText(content);
        }
    }

}
