// Stand-in for the Baidu auto-update SDK (not served by any registry): the project only holds a field of this type.
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
}
