package adsdk.internal.core.util.permission;

import java.util.List;

/** 权限申请结果 */
public interface PermissionCallback {
	/** all 为 false 时只授予了部分权限 */
	void onGranted(List<String> permissions, boolean all);

	/** never 为 true 时用户选择了不再询问 */
	void onDenied(List<String> permissions, boolean never);
}
