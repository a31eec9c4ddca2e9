package net.ixvodex.wkddandroid.heartbeat;

/**
 * Ties the start-up heartbeat's OnceHeartBeatHandler to the thread that sent it.
 */
class OnceHeartBeatCallback {
	final OnceHeartBeatThread owner;

	OnceHeartBeatCallback(OnceHeartBeatThread owner) {
		this.owner = owner;
	}
}
