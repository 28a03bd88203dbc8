/*
 * Connects to one ip and port over TCP with Netty and reports every event as an Android Handler
 * message, so the events are handled on the handler's thread. start builds a pipeline for each
 * connection: an idle check that fires after 10 seconds with no write, byte-array decoding and
 * encoding, and ClientHandler. The shared state is the current channel: start sets it on success,
 * stop and a dropped link clear it, and sentData writes only while it is set. Call setHandler and
 * addHeartBeat before start, because send skips a null handler and the idle event skips a null
 * listener.
 */
package com.dalvaza.ifangche.socket;

import android.os.Handler;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.bytes.ByteArrayDecoder;
import io.netty.handler.codec.bytes.ByteArrayEncoder;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.concurrent.DefaultThreadFactory;

/**
 * TCP client of the gateway. Tells its handler: 1 with the bytes received; 200 connected, 203 connect
 * failed, 204 send failed, 206 closed by stop(); 205 some seconds after the link dropped (the handler
 * then calls start() again), never after stop().
 */
public class NettyClient {
    /**
     * In milliseconds. It serves both as the connect timeout and as the delay of message 205,
     * whose text shows 5000 / 1000 = 5 seconds.
     */
    private static final int RECONNECT_DELAY = 5000;
    private final String ip;
    private final int port;
    // One event loop for every client, so that a client built again leaves no thread behind.
    private static final EventLoopGroup group = new NioEventLoopGroup(1, new DefaultThreadFactory("tcp", true));
    private HeartBeatListener heartBeatListener;
    private Handler handler;
    /**
     * volatile because the Netty event-loop thread writes it while the caller's thread reads it in
     * stop and sentData.
     */
    public volatile Channel channel;

    public NettyClient(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public void addHeartBeat(HeartBeatListener listener) {
        heartBeatListener = listener;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Each call makes a new connection attempt. It does not close a channel that is still set; a
     * successful connect replaces it in the field.
     */
    public void start() {
        Bootstrap bootstrap = new Bootstrap().group(group).channel(NioSocketChannel.class)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, RECONNECT_DELAY)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        // IdleStateHandler(0, 10, 0) turns off the reader and all-idle checks.
                        // Writer idle fires after 10 seconds with no write, and userEventTriggered
                        // answers it with a heartbeat. The decoder only handles inbound data and
                        // the encoder only outbound data, so their order between them does not
                        // matter.
                        ch.pipeline().addLast(new IdleStateHandler(0, 10, 0), new ByteArrayDecoder(),
                                new ByteArrayEncoder(), new ClientHandler());
                    }
                });
        // This listener runs on the event-loop thread; only the Handler message reaches the app's
        // thread.
        bootstrap.connect(ip, port).addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                if (future.isSuccess()) {
                    channel = future.channel();
                    send(200, "连接成功 " + ip + ":" + port, 0);
                } else {
                    send(203, "连接失败 " + ip + ":" + port, 0);
                }
            }
        });
    }

    public void stop() {
        // Clearing the field before close means channelInactive sees a different channel and does
        // not queue reconnect message 205.
        Channel current = channel;
        channel = null;
        if (handler != null) {
            // Removes a 205 message already queued with its 5-second delay, so a pending reconnect
            // does not fire after stop.
            handler.removeMessages(205);
        }
        if (current != null) {
            current.close();
            send(206, "连接已断开", 0);
        }
    }

    public void sentData(byte[] data) {
        // The local copy means a concurrent stop cannot null the field between the check and the
        // write. When there is no channel, the data is dropped and no message is posted.
        Channel current = channel;
        if (current == null) {
            return;
        }
        current.writeAndFlush(data).addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                if (!future.isSuccess()) {
                    send(204, "发送失败", 0);
                }
            }
        });
    }

    private void send(int what, Object obj, long delay) {
        if (handler != null) {
            // obtainMessage sets what and obj. A delay of 0 delivers the message when the
            // handler's looper next runs; only 205 is sent with 5000.
            handler.sendMessageDelayed(handler.obtainMessage(what, obj), delay);
        }
    }

    private class ClientHandler extends SimpleChannelInboundHandler<byte[]> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, byte[] msg) {
            send(1, msg, 0);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            // A channel that stop() let go of is not the current one: no reconnect for it.
            if (ctx.channel() == channel) {
                // Cleared so that sentData stops writing to the closed channel until start
                // connects again.
                channel = null;
                send(205, "连接断开，" + RECONNECT_DELAY / 1000 + "秒后重连", RECONNECT_DELAY);
            }
        }

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
            if (evt instanceof IdleStateEvent && heartBeatListener != null) {
                // Written straight to this channel rather than through sentData, so a failed
                // heartbeat posts no 204.
                ctx.writeAndFlush(heartBeatListener.getHeartBeat());
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            // Closing leads to channelInactive, which queues the reconnect when this channel is
            // still the current one.
            ctx.close();
        }
    }
}
