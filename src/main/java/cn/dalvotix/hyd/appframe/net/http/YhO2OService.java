package cn.dalvotix.hyd.appframe.net.http;

import cn.dalvotix.hyd.appframe.net.event.BaseEvent;
import cn.zenviro.android.sutils.bus.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;

public abstract class YhO2OService {

    /**
     * Registers on the bus in the constructor. destroy must be called to unregister it.
     */
    protected YhO2OService() {
        EventBusHelper.INSTANCE.register(this);
    }

    /**
     * Also stops the shared request queue, which affects every caller of HttpRestService.
     */
    public void destroy() {
        EventBusHelper.INSTANCE.unregister(this);
        HttpRestService.getInstance().onDestroy();
    }

    /**
     * Forwards each received event to afterOnEvent.
     */
    @Subscribe
    public void onEvent(BaseEvent event) {
        afterOnEvent(event);

    }

    protected abstract void afterOnEvent(BaseEvent event);
}
