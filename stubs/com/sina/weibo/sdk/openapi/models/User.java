// Stand-in for the Sina Weibo SDK (sign-in service, not served by any registry): the user model, with the field the project reads.
package com.sina.weibo.sdk.openapi.models;

public class User {
	public String screen_name;
	public String id;
}
