package net.ixvodex.wkddandroid.heartbeat;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HeaderElement;

/**
 * Fixed header entry. getName() gives "Content-Type", getValue() gives "application/json", and
 * getElements() gives an empty HeaderElement array.
 */
class JsonContentTypeHeader implements Header{
    final OnceHeartBeatThread owner;

    JsonContentTypeHeader(OnceHeartBeatThread owner) {
        this.owner = owner;
    }

    @Override
    public String getName() {
        return "Content-Type";
    }

    @Override
    public String getValue() {
        return "application/json";
    }

    @Override
    public HeaderElement[] getElements() {
        return new HeaderElement[0];
    }
}
