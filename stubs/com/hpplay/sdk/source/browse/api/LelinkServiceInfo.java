// Stand-in for the hpplay (Lelink) TV-cast SDK's LelinkServiceInfo: one receiver found by a browse.
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {

    private final String name;
    private final String ip;
    private final String types;
    private boolean connect;

    public LelinkServiceInfo(String name, String ip, String types) {
        this.name = name;
        this.ip = ip;
        this.types = types;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    /** Comma-separated protocols the receiver speaks, e.g. "Lelink,DLNA". */
    public String getTypes() {
        return types;
    }

    public boolean isConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }

    @Override
    public String toString() {
        return "LelinkServiceInfo{name=" + name + ", ip=" + ip + ", types=" + types + ", connect=" + connect + "}";
    }
}
