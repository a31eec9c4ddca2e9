/*
 * Orders chat rows by time in whole seconds, larger time first. When either row is null, the pair
 * counts as equal.
 */
package net.ixvodex.wkddandroid.wechat;

import java.util.Comparator;

import net.ixvodex.wkddandroid.bean.MessageBeanUsedInUI;

// newest first
class MessageTimeComparator implements Comparator<MessageBeanUsedInUI> {
    public int compare(MessageBeanUsedInUI s1, MessageBeanUsedInUI s2) {
        int i = 0;
        if(s1!=null&&s2!=null){
            i = (int)(s2.getTime()/1000) - (int)(s1.getTime()/1000);
        }
        return i;
    }
}
