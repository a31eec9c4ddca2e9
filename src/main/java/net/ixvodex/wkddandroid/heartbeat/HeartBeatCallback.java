package net.ixvodex.wkddandroid.heartbeat;

/**
 * Ties one heartbeat's HeartbeatHandler to the runner that sent it.
 */
class HeartBeatCallback {
	final HeartBeatRunner owner;

	HeartBeatCallback(HeartBeatRunner owner) {
		this.owner = owner;
	}
}
