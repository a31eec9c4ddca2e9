/*
 * Merges the JSON reply of one heartbeat request into the shared state held by WKDDApplication and
 * by the callback's owner. onSuccess reads the reply's sections in a fixed order: quick groups,
 * departments, users, quicks, parameters, tags, tag groups, then WeChat accounts. As it goes, it
 * raises the matching tick in owner.owner.tickInfo and adds to or updates the cached lists. Each
 * WeChat account is either merged into a stored account with the same uin or stored as a new
 * account. UI code is told through UIRefreshHandler messages and broadcast intents. onSuccess and
 * two of the three onFailure overloads record the outcome by appending "ok" or "fail" to
 * owner.owner.heartbeatResults.
 */
package net.ixvodex.wkddandroid.heartbeat;

import android.content.Intent;
import android.text.TextUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.Batch;
import net.ixvodex.wkddandroid.bean.BatchMsg;
import net.ixvodex.wkddandroid.bean.BatchMsgInfo;
import net.ixvodex.wkddandroid.bean.Dept;
import net.ixvodex.wkddandroid.bean.Friend;
import net.ixvodex.wkddandroid.bean.Msg;
import net.ixvodex.wkddandroid.bean.MsgInfo;
import net.ixvodex.wkddandroid.bean.ParaInfo;
import net.ixvodex.wkddandroid.bean.Quick;
import net.ixvodex.wkddandroid.bean.QuickGroup;
import net.ixvodex.wkddandroid.bean.Tag;
import net.ixvodex.wkddandroid.bean.TagGroup;
import net.ixvodex.wkddandroid.bean.User;
import net.ixvodex.wkddandroid.bean.WeChat;
import net.ixvodex.wkddandroid.bean.WeChatTickInfo;
import net.ixvodex.wkddandroid.util.DateUtil;
import net.ixvodex.wkddandroid.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state this handler changes lives in the WKDDApplication singleton or behind owner.owner, so
 * the handler keeps nothing between calls except that reference.
 */
class HeartbeatHandler extends JsonHttpResponseHandler {
	/**
	 * Reached as owner.owner for tickInfo, firstLoad, heartbeatResults, context and
	 * showNotification; each use dereferences it, so it must be non-null when a response arrives.
	 */
	final HeartBeatCallback owner;

	HeartbeatHandler(HeartBeatCallback ownerCallback) {
		owner = ownerCallback;
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	/**
	 * Failure with a text body: the library's default handling runs first, then "fail" is
	 * recorded.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		owner.owner.heartbeatResults.add("fail");

	}

	/**
	 * Failure with a JSON array body only runs the library's default handling and adds nothing to
	 * heartbeatResults.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);

	}

	/**
	 * Failure with a JSON object body logs the throwable's message and records "fail" without
	 * calling super.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Logger.info("Msg", "心跳失败：" + throwable.getMessage());
		owner.owner.heartbeatResults.add("fail");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// Shared by the msg and batchmsg sections of every account; each section resets it before
		// use.
		boolean hasNew = false;
		// Any exception below jumps to the catch at the end, including JSONException from a
		// missing key and NumberFormatException from a non-numeric dept or user tick; whatever was
		// merged before the throw stays in place.
		try {
			boolean success = response.getBoolean("success");
			if (success) {
				// org.json's getJSONArray throws instead of returning null when the key is
				// missing, so each section key this method reaches has to be present in the reply.
				JSONArray array = response.getJSONArray("quickgroup");
				// Each org.json array is serialised to text and reparsed with Gson, so its
				// elements can be bound to the bean classes by fromJson.
				JsonParser parser = new JsonParser();
				Gson gson = new Gson();
				JsonArray jsonArray;
				QuickGroup quickgroup;
				// An empty array skips its section and leaves that section's tick unchanged.
				if (array != null && array.length() > 0) {
					jsonArray = parser.parse(array.toString()).getAsJsonArray();
					for (JsonElement element : jsonArray) {
						quickgroup = gson.fromJson(element, QuickGroup.class);
						// Keeps the greatest tick seen by String order. Every section below
						// follows the same rule for its own tick (dept and user by number).
						if (owner.owner.tickInfo.getQuickgrouptick().compareTo(quickgroup.getTick()) < 0) {
							owner.owner.tickInfo.setQuickgrouptick(quickgroup.getTick());
						}
						// A group already known is replaced in place and keeps its quick list.
						int known = -1;
						// The scan does not stop at a match, so if qgids repeat, the last matching
						// index is the one replaced.
						for (int i = 0; i < WKDDApplication.getInstance().quickGroupArrayList.size(); i++) {
							if (WKDDApplication.getInstance().quickGroupArrayList.get(i).getQgid().equals(quickgroup.getQgid())) known = i;
						}
						if (known >= 0) {
							WKDDApplication.getInstance().quickGroupArrayList.set(known, quickgroup);
							continue;
						}
						// Only a new group gets an empty quick list in quickMap under its qgid;
						// the continue above keeps a known group's list from being reset.
						WKDDApplication.getInstance().quickGroupArrayList.add(quickgroup);
						ArrayList<Quick> qList = new ArrayList<Quick>();
						WKDDApplication.getInstance().quickMap.put(quickgroup.getQgid(), qList);
					}
				}
				array = response.getJSONArray("dept");

				if (array != null && array.length() > 0) {
					jsonArray = parser.parse(array.toString()).getAsJsonArray();
					for (JsonElement element : jsonArray) {
						// Example: with depttick stored as "120", a department with tick 95 leaves
						// it unchanged, and one with tick 130 makes it "130".
						Dept department = gson.fromJson(element, Dept.class);
						// Dept and user ticks are numbers, so they are compared as numbers and
						// stored as strings.
						if (Long.parseLong(owner.owner.tickInfo.getDepttick()) < department.getTick()) {
							owner.owner.tickInfo.setDepttick(department.getTick() + "");
						}
						// Departments and users are appended without any duplicate check, so a
						// record sent twice is held twice.
						WKDDApplication.getInstance().deptArrayList.add(department);
					}
				}
				array = response.getJSONArray("user");
				if (array != null && array.length() > 0) {
					jsonArray = parser.parse(array.toString()).getAsJsonArray();
					for (JsonElement element : jsonArray) {
						User user = gson.fromJson(element, User.class);
						if (Long.parseLong(owner.owner.tickInfo.getUsertick()) < user.getTick()) {
							owner.owner.tickInfo.setUsertick(user.getTick() + "");
						}
						WKDDApplication.getInstance().userArrayList.add(user);
					}
				}

				array = response.getJSONArray("quick");
				if (array != null && array.length() > 0) {
					jsonArray = parser.parse(array.toString()).getAsJsonArray();
					for (JsonElement element : jsonArray) {
						Quick quick = gson.fromJson(element, Quick.class);
						if (owner.owner.tickInfo.getQuicktick().compareTo(quick.getTick()) < 0) {
							owner.owner.tickInfo.setQuicktick(quick.getTick());
						}
						// The list was created when its quick group was read above, so the
						// quickgroup section must stay ahead of this one. If a qgid has no group,
						// get returns null and the outer catch ends the rest of this pass. A quick
						// sent again replaces its earlier copy.
						WKDDApplication.getInstance().quickMap.get(quick.getQgid()).removeIf(q -> q.getQid().equals(quick.getQid()));
						// Removing by qid first and then adding keeps one copy per qid, with the
						// newest copy at the end of the list.
						WKDDApplication.getInstance().quickMap.get(quick.getQgid()).add(quick);
					}
				}

				array = response.getJSONArray("para");
				if (array != null && array.length() > 0) {
					jsonArray = parser.parse(array.toString()).getAsJsonArray();
					for (JsonElement element : jsonArray) {
						ParaInfo para = gson.fromJson(element, ParaInfo.class);
						if (owner.owner.tickInfo.getParatick().compareTo(para.getTick()) < 0) {
							owner.owner.tickInfo.setParatick(para.getTick());
						}
						// The parameter, tag and tag group lists may be null until their first
						// item arrives, so each is created lazily; items are then appended with no
						// duplicate check.
						if (WKDDApplication.getInstance().paraInfoArrayList == null) {
							WKDDApplication.getInstance().paraInfoArrayList = new ArrayList<ParaInfo>();
						}
						WKDDApplication.getInstance().paraInfoArrayList.add(para);
					}
				}

				array = response.getJSONArray("tag");
				if (array != null && array.length() > 0) {
					jsonArray = parser.parse(array.toString()).getAsJsonArray();
					for (JsonElement element : jsonArray) {
						Tag tag = gson.fromJson(element, Tag.class);
						if (owner.owner.tickInfo.getTagtick().compareTo(tag.getTick()) < 0) {
							owner.owner.tickInfo.setTagtick(tag.getTick());
						}
						if (WKDDApplication.getInstance().tagArrayList == null) {
							WKDDApplication.getInstance().tagArrayList = new ArrayList<Tag>();
						}
						WKDDApplication.getInstance().tagArrayList.add(tag);
					}
				}

				array = response.getJSONArray("taggroup");
				if (array != null && array.length() > 0) {
					jsonArray = parser.parse(array.toString()).getAsJsonArray();
					for (JsonElement element : jsonArray) {
						TagGroup tagGroup = gson.fromJson(element, TagGroup.class);
						if (owner.owner.tickInfo.getTaggrouptick().compareTo(tagGroup.getTick()) < 0) {
							owner.owner.tickInfo.setTaggrouptick(tagGroup.getTick());
						}
						if (WKDDApplication.getInstance().tagGroupArrayList == null) {
							WKDDApplication.getInstance().tagGroupArrayList = new ArrayList<TagGroup>();
						}
						WKDDApplication.getInstance().tagGroupArrayList.add(tagGroup);
					}
				}

				array = response.getJSONArray("wechats");
				if (array != null && array.length() > 0) {
					jsonArray = parser.parse(array.toString()).getAsJsonArray();
					WeChat weChat = null;

					JsonObject wechatInfoJson = null;

					JSONObject wechatInfo = null;

					for (JsonElement element : jsonArray) {
						// The account fields sit under "info"; the top-level element is consulted
						// only for the nickname fallback.
						wechatInfoJson = element.getAsJsonObject().getAsJsonObject("info");
						weChat = gson.fromJson(wechatInfoJson, WeChat.class);
						try {
							// If info has no nickname, the top-level "nickname" is used; a missing
							// key there throws a JSONException that is caught at once, so the
							// nickname stays empty and processing goes on.
							if (TextUtils.isEmpty(weChat.getNickname())) {
								wechatInfo = new JSONObject(element.toString());
								weChat.setNickname(wechatInfo.getString("nickname"));
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						// An account whose loginstate is "6" is skipped entirely: it is neither
						// merged nor added.
						if (!weChat.getLoginstate().equals("6")) {
							boolean haveAdd = false;
							// Stored accounts are matched by uin; the first match is handled and
							// ends the search.
							for (WeChat storedWeChat : WKDDApplication.getInstance().customerServiceInfo.getWeChats()) {
								if (weChat.getUin().equals(storedWeChat.getUin())) {
									// The full merge runs only when info's loginstate reads as the
									// integer 8. Any other value updates just loginstate and
									// wechatstatemark in the else branch.
									if (wechatInfoJson.get("loginstate").getAsInt() == 8) {
										// Key, state and head image are copied only when
										// non-empty, so an empty field in a partial update keeps
										// the stored value.
										if (!TextUtils.isEmpty(weChat.getWechatkey()))
											storedWeChat.setWechatkey(weChat.getWechatkey());

										if (!TextUtils.isEmpty(weChat.getLoginstate())) {
											storedWeChat.setLoginstate(weChat.getLoginstate());
											storedWeChat.setWechatstatemark(weChat.getWechatstatemark());
										}
										if (!TextUtils.isEmpty(weChat.getHeadimgurl())) {
											storedWeChat.setHeadimgurl(weChat.getHeadimgurl());
											storedWeChat.setWechatstatemark(weChat.getWechatstatemark());
										}

										if (weChat.getFriends() != null && weChat.getFriends().size() > 0) {

											Logger.debug("Msg", "更新好友信息" + weChat.getFriends().toString());
											if (storedWeChat.getFriends() == null) {
												storedWeChat.setFriends(new ArrayList<Friend>());
												storedWeChat.getFriends().addAll(weChat.getFriends());
											} else {
												// Each incoming friend is matched by pid. A match
												// has its fields overwritten in place, so a MsgInfo
												// that already holds that Friend object sees the
												// change. An unmatched friend is appended.
												for (Friend f1 : weChat.getFriends()) {
													boolean isNewFriend = true;
													for (Friend f2 : storedWeChat.getFriends()) {
														if (f2.getPid().equals(f1.getPid())) {
															isNewFriend = false;
															f2.setContactflag(f1.getContactflag());
															f2.setName(f1.getName());
															f2.setAge(f1.getAge());
															f2.setBisval(f1.getBisval());
															f2.setCity(f1.getCity());
															f2.setContactflag(f1.getContactflag());
															f2.setCreatetime(f1.getCreatetime());
															f2.setGroupname(f1.getGroupname());
															f2.setHeadimgkey(f1.getHeadimgkey());
															f2.setHeadimgurl(f1.getHeadimgurl());
															f2.setIstop(f1.getIstop());
															f2.setMobile(f1.getMobile());
															f2.setNickname(f1.getNickname());
															f2.setProvince(f1.getProvince());
															f2.setRemark(f1.getRemark());
															f2.setQuanpin(f1.getQuanpin());
															f2.setRemarkname(f1.getRemarkname());
															f2.setSex(f1.getSex());
															f2.setTagval(f1.getTagval());
															f2.setUin(f1.getUin());
															f2.setTick(f1.getTick());
															f2.setUsername(f1.getUsername());
															f2.setWxcode(f1.getWxcode());
															f2.setWxcodemark(f1.getWxcodemark());
															// While firstLoad is set, no per-item refresh is
															// posted; the single refresh at the end of onSuccess
															// covers the first load.
															if (!owner.owner.firstLoad) {
																if (WKDDApplication.getInstance().UIRefreshHandler != null) {
																	WKDDApplication.getInstance().UIRefreshHandler.obtainMessage(0).sendToTarget();
																}
															}
															break;
														}

													}
													if (isNewFriend) {
														storedWeChat.getFriends().add(f1);
													}

												}
											}
											// After the whole friends list, one more refresh 0 is
											// posted, again skipped during the first load.
											if (!owner.owner.firstLoad) {
												if (WKDDApplication.getInstance().UIRefreshHandler != null) {
													WKDDApplication.getInstance().UIRefreshHandler.obtainMessage(0).sendToTarget();
												}
											}

										}
										// Groups are merged by username, as friends are merged by
										// pid, but only the contact flag, names and head image key
										// are copied onto a known group.
										if (weChat.getBatch() != null && weChat.getBatch().size() > 0) {
											if (storedWeChat.getBatch() == null) {
												Logger.debug("Msg", "更新群信息" + weChat.getBatch().toString());
												storedWeChat.setBatch(new ArrayList<Batch>());
												storedWeChat.getBatch().addAll(weChat.getBatch());
											} else {
												for (Batch b1 : weChat.getBatch()) {
													boolean isNewBatch = true;
													for (Batch b2 : storedWeChat.getBatch()) {
														if (b2.getUsername().equals(b1.getUsername())) {
															isNewBatch = false;
															b2.setContactflag(b1.getContactflag());
															b2.setNickname(b1.getNickname());
															b2.setRemarkname(b1.getRemarkname());
															b2.setHeadimgkey(b1.getHeadimgkey());
															// Refresh 4 is posted for each updated group outside
															// the first load.
															if (!owner.owner.firstLoad) {
																if (WKDDApplication.getInstance().UIRefreshHandler != null) {
																	WKDDApplication.getInstance().UIRefreshHandler.obtainMessage(4).sendToTarget();
																}
															}
															break;
														}
													}
													if (isNewBatch) {
														Logger.debug("Msg", "更新群信息" + weChat.getBatch().toString());
														storedWeChat.getBatch().add(b1);
													}
												}

											}

										}
										// Friend requests are not merged: the stored list is
										// cleared and refilled, so it holds exactly the latest
										// non-empty list received.
										if (weChat.getNewfriends() != null && weChat.getNewfriends().size() > 0) {
											Logger.debug("Msg", "好友请求");
											if (storedWeChat.getNewfriends() == null) {
												storedWeChat.setNewfriends(new ArrayList<>());

											}
											storedWeChat.getNewfriends().clear();
											storedWeChat.getNewfriends().addAll(weChat.getNewfriends());
											if (!owner.owner.firstLoad) {
												if (WKDDApplication.getInstance().UIRefreshHandler != null) {
													WKDDApplication.getInstance().UIRefreshHandler.obtainMessage(2).sendToTarget();
												}
											}

										}
										if (weChat.getMsg() != null && weChat.getMsg().size() > 0) {

											// hasNew is reset for each section, so a UI refresh is
											// sent only when this section actually stored
											// something.
											hasNew = false;
											for (Msg m1 : weChat.getMsg()) {
												boolean isNewMsg = true;
												boolean countUnread = true;
												MsgInfo mi = null;
												Logger.debug("Msg", "有新消息了");
												Logger.debug("Msg", m1.toString());

												// With no conversation yet for this pid, one is
												// built from the stored friend with the same pid. If
												// no friend matches, nothing is stored, but isNewMsg
												// stays true, so the broadcast below still fires.
												if (WKDDApplication.getInstance().customerServiceInfo.getMsgMap().get(m1.getPid()) == null) {
													for (Friend finfo : storedWeChat.getFriends()) {
														if (finfo.getPid().equals(m1.getPid())) {
															hasNew = true;
															mi = new MsgInfo();

															mi.setGroupname(finfo.getGroupname());
															mi.setHeadUrl(finfo.getHeadimgurl());
															mi.setHeadimgkey(finfo.getHeadimgkey());
															mi.setNickName(finfo.getNickname());
															mi.setUsername(finfo.getUsername());
															mi.setPid(finfo.getPid());
															mi.setUin(finfo.getUin());
															mi.setFriend(finfo);
															// countUnread starts true and only a contact flag of
															// "0" turns it off; the unread count and
															// notification need both that and a msgsource of
															// "0".
															if ("0".equals(finfo.getContactflag())) {
																countUnread = false;
															}
															mi.setWechatheadimg(weChat.getHeadimgurl());
															mi.setWechatKey(weChat.getWechatkey());
															mi.setMsgList(new ArrayList<Msg>());

															// Every stored message gets timeLong from
															// DateUtil.parseTime on its createtime.
															m1.setTimeLong(DateUtil.parseTime(m1.getCreatetime()));
															WKDDApplication.getInstance().customerServiceInfo.getMsgMap().put(m1.getPid(), mi);
															WKDDApplication.getInstance().customerServiceInfo.getMsgMap().get(m1.getPid()).getMsgList().add(m1);
															if ("0".equals(m1.getMsgsource()) && countUnread) {
																WKDDApplication.getInstance().addPidUnread(weChat.getUin(), m1.getPid());
																owner.owner.showNotification(0, m1.getPid(), mi.getNickName(), m1.getContent());
															}
															break;
														}
													}
												} else {
													// For a known conversation, a message whose msgid is
													// already in the list counts as a duplicate and is
													// neither stored nor broadcast.
													for (Msg msg1 : WKDDApplication.getInstance().customerServiceInfo.getMsgMap().get(m1.getPid()).getMsgList()) {
														if (msg1.getMsgid().equals(m1.getMsgid())) {
															isNewMsg = false;
															break;
														}

													}
													if (isNewMsg) {
														hasNew = true;
														m1.setTimeLong(DateUtil.parseTime(m1.getCreatetime()));
														WKDDApplication.getInstance().customerServiceInfo.getMsgMap().get(m1.getPid()).getMsgList().add(m1);
														// Here unread counting and the notification need the
														// friend's contact flag to equal "1", and the
														// notification passes null instead of a nickname.
														if ("0".equals(m1.getMsgsource())) {
															if ("1".equals(WKDDApplication.getInstance().customerServiceInfo.getMsgMap().get(m1.getPid()).getFriend().getContactflag())) {
																WKDDApplication.getInstance().addPidUnread(weChat.getUin(), m1.getPid());
																owner.owner.showNotification(0, m1.getPid(), null, m1.getContent());
															}

														}

													}

												}

												// One broadcast is sent for each non-duplicate
												// message, carrying its pid, whether or not
												// firstLoad holds back UI refreshes.
												if (isNewMsg) {
													Intent intent = new Intent("action_receive_msg");
													intent.putExtra("pid", m1.getPid());
													owner.owner.context.sendBroadcast(intent);
												}

											}
											// Refresh 3 is posted at most once per account, after
											// all of its messages are processed.
											if (hasNew) {
												if (!owner.owner.firstLoad) {
													if (WKDDApplication.getInstance().UIRefreshHandler != null) {
														WKDDApplication.getInstance().UIRefreshHandler.obtainMessage(3).sendToTarget();
													}
												}
											}

										}
										// Group messages follow the friend-message flow, keyed by
										// batchusername, with shouldFresh in the role of isNewMsg.
										if (weChat.getBatchmsg() != null && weChat.getBatchmsg().size() > 0) {
											hasNew = false;
											for (BatchMsg bm1 : weChat.getBatchmsg()) {
												Logger.debug("Msg", "有新群消息了");
												boolean shouldFresh = true;
												// The group conversation is built from the stored
												// group with the same username; an unmatched
												// username stores nothing but still broadcasts.
												if (WKDDApplication.getInstance().customerServiceInfo.getBatchMsgInfoMap().get(bm1.getBatchusername()) == null) {
													for (Batch b : storedWeChat.getBatch()) {
														if (b.getUsername().equals(bm1.getBatchusername())) {
															hasNew = true;
															BatchMsgInfo bmi = new BatchMsgInfo();
															bmi.setBatch(b);
															bmi.setHeadimgkey(b.getHeadimgkey());
															bmi.setNickName(b.getNickname());
															bmi.setUin(b.getUin());
															bmi.setUsername(b.getUsername());
															bmi.setMyHeadUrl(weChat.getHeadimgurl());
															bmi.setMsgList(new ArrayList<BatchMsg>());
															bmi.setWechatkey(weChat.getWechatkey());

															bmi.setMsgList(new ArrayList<BatchMsg>());
															bm1.setTimeLong(DateUtil.parseTime(bm1.getCreatetime()));
															WKDDApplication.getInstance().customerServiceInfo.getBatchMsgInfoMap().put(bm1.getBatchusername(), bmi);
															WKDDApplication.getInstance().customerServiceInfo.getBatchMsgInfoMap().get(bm1.getBatchusername()).getMsgList().add(bm1);
															// For a new group conversation, unread counting and
															// the notification need msgsource "0" and a group
															// contact flag of "1"; the notification is keyed by
															// the group's username.
															if ("0".equals(bm1.getMsgsource())) {
																if ("1".equals(bmi.getBatch().getContactflag())) {
																	WKDDApplication.getInstance().addBatchUnread(weChat.getUin(), bm1.getBatchusername());
																	owner.owner.showNotification(1, bmi.getUsername(), null, bm1.getContent());
																}
															}

															break;
														}

													}

												} else {
													// A batch message whose msgid is already stored is a
													// duplicate; shouldFresh turns false, so it is not
													// stored or broadcast.
													for (BatchMsg msg2 : WKDDApplication.getInstance().customerServiceInfo.getBatchMsgInfoMap().get(bm1.getBatchusername()).getMsgList()) {
														if (msg2.getMsgid().equals(bm1.getMsgid())) {
															shouldFresh = false;
															break;
														}

													}
													if (shouldFresh) {
														hasNew = true;
														bm1.setTimeLong(DateUtil.parseTime(bm1.getCreatetime()));
														WKDDApplication.getInstance().customerServiceInfo.getBatchMsgInfoMap().get(bm1.getBatchusername()).getMsgList().add(bm1);
														if ("0".equals(bm1.getMsgsource())) {
															if ("1".equals(WKDDApplication.getInstance().customerServiceInfo.getBatchMsgInfoMap().get(bm1.getBatchusername()).getBatch().getContactflag())) {
																WKDDApplication.getInstance().addBatchUnread(weChat.getUin(), bm1.getBatchusername());
																owner.owner.showNotification(1, bm1.getBatchusername(), null, bm1.getContent());
															}
														}
													}

												}

												if (shouldFresh) {
													Intent intent = new Intent("action_receive_batchmsg");
													intent.putExtra("username", bm1.getBatchusername());
													owner.owner.context.sendBroadcast(intent);
												}

											}
											if (hasNew) {
												if (!owner.owner.firstLoad) {
													if (WKDDApplication.getInstance().UIRefreshHandler != null) {
														WKDDApplication.getInstance().UIRefreshHandler.obtainMessage(4).sendToTarget();
													}
												}
											}

										}
										// Per-account ticks are looked up by wechatkey.
										// storedWeChat's key may have been replaced at the top of
										// this merge, so the lookup uses the new key. A stored
										// account with no matching entry gets no tick update here.
										for (WeChatTickInfo weChatTick : owner.owner.tickInfo.getWechatticks()) {
											if (weChatTick.getWechatkey().equals(storedWeChat.getWechatkey())) {
												Logger.debug("Msg", "更新ticks成功，Friendstick：" + weChat.getFriendstick() + "_Msgtick：" + weChat.getMsgtick() + "_Batchtick：" + weChat.getBatchtick() + "_Batchmsgtick："
														+ weChat.getBatchmsgtick() + "_Newfriendtick：" + weChat.getNewfriendtick());
												weChatTick.setFriendstick(weChat.getFriendstick());
												weChatTick.setMsgtick(weChat.getMsgtick());
												weChatTick.setBatchtick(weChat.getBatchtick());
												weChatTick.setBatchmsgtick(weChat.getBatchmsgtick());
												weChatTick.setNewfriendtick(weChat.getNewfriendtick());
												break;
											}

										}

									} else if (wechatInfoJson.get("loginstate").getAsInt() != 8) {
										storedWeChat.setLoginstate(weChat.getLoginstate());
										storedWeChat.setWechatstatemark(weChat.getWechatstatemark());

									}
									// haveAdd is set in both branches, so an account with a known
									// uin never reaches the add path below.
									haveAdd = true;
									break;
								}

							}
							// New account: its messages are matched against its own incoming
							// friends and groups, since nothing of it is stored yet.
							if (!haveAdd) {
								Logger.debug("Msg", "第一添加微信号" + weChat.getNickname());
								if (weChat.getMsg() != null && weChat.getMsg().size() > 0) {
									hasNew = true;
									for (Msg m2 : weChat.getMsg()) {
										boolean countUnread = true;
										MsgInfo mi;
										if (WKDDApplication.getInstance().customerServiceInfo.getMsgMap().get(m2.getPid()) == null) {
											for (Friend finfo : weChat.getFriends()) {
												if (finfo.getPid().equals(m2.getPid())) {

													mi = new MsgInfo();
													mi.setHeadUrl(finfo.getHeadimgurl());
													mi.setHeadimgkey(finfo.getHeadimgkey());
													mi.setNickName(finfo.getNickname());
													mi.setUsername(finfo.getUsername());
													mi.setPid(finfo.getPid());
													mi.setUin(finfo.getUin());

													mi.setWechatKey(weChat.getWechatkey());
													mi.setWechatheadimg(weChat.getHeadimgurl());
													mi.setFriend(finfo);
													if ("0".equals(finfo.getContactflag())) {
														countUnread = false;
													}
													mi.setMsgList(new ArrayList<Msg>());
													WKDDApplication.getInstance().customerServiceInfo.getMsgMap().put(m2.getPid(), mi);
													break;
												}
											}

										}
										// A pid that is neither in the map nor matched a friend
										// just above has no conversation, and its message is
										// dropped.
										if (WKDDApplication.getInstance().customerServiceInfo.getMsgMap().get(m2.getPid()) == null) {
											continue;
										}
										m2.setTimeLong(DateUtil.parseTime(m2.getCreatetime()));
										WKDDApplication.getInstance().customerServiceInfo.getMsgMap().get(m2.getPid()).getMsgList().add(m2);
										// Unread counting uses the same contact-flag rule as a new
										// conversation above, but no notification is shown for a
										// newly added account.
										if ("0".equals(m2.getMsgsource()) && countUnread) {
											WKDDApplication.getInstance().addPidUnread(weChat.getUin(), m2.getPid());
										}
										Intent intent = new Intent("action_receive_msg");
										intent.putExtra("pid", m2.getPid());
										owner.owner.context.sendBroadcast(intent);

									}

								}
								if (weChat.getBatchmsg() != null && weChat.getBatchmsg().size() > 0) {
									for (BatchMsg bm2 : weChat.getBatchmsg()) {
										boolean countUnread = true;
										// Unlike the friend path, there is no skip for an
										// unmatched group username: get returns null at the add
										// below, and the outer catch ends the pass.
										if (WKDDApplication.getInstance().customerServiceInfo.getBatchMsgInfoMap().get(bm2.getBatchusername()) == null) {

											for (Batch b : weChat.getBatch()) {
												if (b.getUsername().equals(bm2.getBatchusername())) {
													BatchMsgInfo bmi = new BatchMsgInfo();
													bmi.setBatch(b);
													bmi.setHeadimgkey(b.getHeadimgkey());
													bmi.setNickName(b.getNickname());
													bmi.setUin(b.getUin());
													if ("0".equals(b.getContactflag())) {
														countUnread = false;
													}
													bmi.setUsername(b.getUsername());
													bmi.setMyHeadUrl(weChat.getHeadimgurl());
													bmi.setMsgList(new ArrayList<BatchMsg>());
													bmi.setWechatkey(weChat.getWechatkey());
													bmi.setMsgList(new ArrayList<BatchMsg>());

													WKDDApplication.getInstance().customerServiceInfo.getBatchMsgInfoMap().put(bm2.getBatchusername(), bmi);
													break;
												}

											}

										}
										bm2.setTimeLong(DateUtil.parseTime(bm2.getCreatetime()));
										WKDDApplication.getInstance().customerServiceInfo.getBatchMsgInfoMap().get(bm2.getBatchusername()).getMsgList().add(bm2);
										if ("0".equals(bm2.getMsgsource()) && countUnread) {
											WKDDApplication.getInstance().addBatchUnread(weChat.getUin(), bm2.getBatchusername());
										}
										Intent intent = new Intent("action_receive_batchmsg");
										intent.putExtra("username", bm2.getBatchusername());
										owner.owner.context.sendBroadcast(intent);

									}

								}
								// Messages are removed before the account is stored, so the stored
								// WeChat holds none; they live only in the message maps filled
								// above.
								weChat.setMsg(null);
								weChat.setBatchmsg(null);
								WKDDApplication.getInstance().customerServiceInfo.getWeChats().add(weChat);
								boolean isExist = false;
								// Every tick entry with this wechatkey is updated, because the
								// loop has no break; a new entry is created only when none
								// matched.
								for (WeChatTickInfo wi : owner.owner.tickInfo.getWechatticks()) {
									if (wi.getWechatkey().equals(weChat.getWechatkey())) {
										isExist = true;
										wi.setFriendstick(weChat.getFriendstick());
										wi.setMsgtick(weChat.getMsgtick());
										wi.setBatchtick(weChat.getBatchtick());
										wi.setBatchmsgtick(weChat.getBatchmsgtick());
										wi.setNewfriendtick(weChat.getNewfriendtick());

									}

								}
								if (!isExist) {
									WeChatTickInfo weChatTick = new WeChatTickInfo();
									weChatTick.setFriendstick(weChat.getFriendstick());
									weChatTick.setMsgtick(weChat.getMsgtick());
									weChatTick.setBatchtick(weChat.getBatchtick());
									weChatTick.setBatchmsgtick(weChat.getBatchmsgtick());
									weChatTick.setNewfriendtick(weChat.getNewfriendtick());
									weChatTick.setWechatkey(weChat.getWechatkey());
									// When the tick list is null or empty, it is replaced with a
									// fresh list before the first entry is added.
									if (owner.owner.tickInfo.getWechatticks() == null || owner.owner.tickInfo.getWechatticks().size() == 0) {
										owner.owner.tickInfo.setWechatticks(new ArrayList<WeChatTickInfo>());
									}
									owner.owner.tickInfo.getWechatticks().add(weChatTick);

								}
								// Refresh 0 for a newly added account is posted even during the
								// first load.
								if (WKDDApplication.getInstance().UIRefreshHandler != null) {
									WKDDApplication.getInstance().UIRefreshHandler.obtainMessage(0).sendToTarget();
								}
							}

						}
					}
				}

			}

			// Also reached when success is false; all merging is skipped, yet the heartbeat is
			// still recorded as "ok" below. firstLoad is cleared only when UIRefreshHandler
			// exists, so without a handler, later heartbeats are still treated as the first load.
			if (WKDDApplication.getInstance().UIRefreshHandler != null) {
				if (owner.owner.firstLoad) {
					// the first completed heartbeat triggers one full refresh
					owner.owner.firstLoad = false;
					WKDDApplication.getInstance().UIRefreshHandler.obtainMessage(0).sendToTarget();
				} else {
					WKDDApplication.getInstance().UIRefreshHandler.obtainMessage(5).sendToTarget();

				}
			}

		} catch (Exception e) {
			// processing stopped part-way, so this heartbeat is recorded as failed
			Logger.info("Msg", "心跳失败：" + e);
			owner.owner.heartbeatResults.add("fail");
			// Returning here keeps the "ok" below from also being added for a failed pass.
			return;
		}
		Logger.info("Msg", "心跳完成");
		// Added only after the whole reply was processed without an exception.
		owner.owner.heartbeatResults.add("ok");

	}

}
