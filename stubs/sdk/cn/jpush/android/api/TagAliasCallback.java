package cn.jpush.android.api;

import java.util.Set;

/**
 * STAND-IN for the push SDK's alias callback (see JPushInterface): told the result code (0 = set)
 * of setAliasAndTags.
 */
public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
