package net.ixvodex.wkddandroid.heartbeat;

import cz.msebera.android.httpclient.e_2;
import cz.msebera.android.httpclient.f_2;

/**
 * Fixed header entry. c() gives "Content-Type", d() gives "application/json", and e() gives an
 * empty f_2 array.
 */
class HeaderProvider implements e_2{
    final OnceHeartBeatThread owner;

    HeaderProvider(OnceHeartBeatThread owner) {
        this.owner = owner;
    }

    @Override
    public String c() {
        return "Content-Type";
    }

    @Override
    public String d() {
        return "application/json";
    }

    @Override
    public f_2[] e() {
        return new f_2[0];
    }
}
