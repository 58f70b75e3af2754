/*
 * Defines the authentication and VPN client error conditions as fixed integer codes. Each constant
 * passes its number to the constructor, and value() reads it back. The numbers are grouped by
 * range, so the leading digits show the category: 1xxx for authentication results, 2xxx for
 * connection and client setup, 3xxx for password change and runtime failures, and 5xxx for IP
 * assignment. This enum defines no reverse lookup, so turning a received integer into a constant
 * means scanning values() and comparing value().
 */
package com.garsadex.sdk.base;

/**错误码枚举类
 *
 */
public enum SFErrorCode {
	/**1000~1010常规错误码*/
	SF_ERROR_CODE_NONE(1000),				/**< 没有错误 */
	/**
	 * SF_ERROR_CODE_NONE (1000) marks success, so a check for "no error" must compare against 1000
	 * rather than 0.
	 */
	SF_ERROR_SERVER_BUSY (1001),			/**< 服务器繁忙 */
	SF_ERROR_TIME_DENY (1002),				/**< 服务器时间限制 */
	SF_ERROR_AUTH_TYPE_DISABLE(1003),		/**< 认证方式禁用 */
	SF_ERROR_NOT_SAME_USER(1004),			/**< 非同一用户 */
	SF_ERROR_AUTH_COMBINATION_INVALID(1005),/**< 不是有效的免双重认证组合 */
	SF_ERROR_LICENSED_USER_LIMIT(1006),		/**< 终端用户数达到上限 */
	SF_ERROR_GROUP_USER_LIMIT(1007),		/**< 登录客户端用户数超过设定的最大登录数 */
	SF_ERROR_ACCOUNT_LOCKED(1008),			/**< 密码错误过多，账号被锁定 */
	SF_ERROR_IP_LOCKED(1009),				/**< IP记录丢失 */
	SF_ERROR_IP_NEED_WORD_VERIFICATION(1010),/**< ip需要填写图形验证码 */

	/**1101~1106用户错误码*/
	SF_ERROR_PASSWOR_INVALID(1101),				/**< 用户名或密码错误 */
	SF_ERROR_USER_EXPIRE (1102),				/**< 用户过期 */
	SF_ERROR_USER_DISABLE(1103),				/**< 用户禁用 */
	SF_ERROR_USER_TIMEOUT (1104),				/**< 用户登录到期 */
	SF_ERROR_CHARACTERS_INCORRECT(1105),		/**< 验证码错误用户通过用户名/密码登录， 输错验证码*/
	/**
	 * 1106 is a separate code from 1101, even though both describe a wrong user name or password,
	 * because 1106 also signals that a verification code is now required.
	 */
	SF_ERROR_USER_NEED_WORD_VERIFICATION (1106),/**< 用户名或密码错，需要验证码 */

	/**1201~1207数字证书错误码*/
	SF_ERROR_CERTIFICATE_INVALID(1201),			/**< 无效的数字证书 */
	SF_ERROR_CERTIFICATE_AUTH_DISABLE (1202),	/**< 未启用数字证书认证 */
	SF_ERROR_CERTIFICATE_REVOKED(1203),			/**< 数字证书已吊销 */
	SF_ERROR_CERTIFICATE_CODE_ERR(1204),		/**< 证书验证码错误 */
	SF_ERROR_CERTIFICATE_SIGN_INVALID(1205),	/**< 验证签名错误 */
	SF_ERROR_CERTIFICATE_NOT_EFFECT(1206),		/**< 证书未生效 */
	SF_ERROR_CERTIFICATE_EXPIRE(1207),			/**< 证书过期 */

	/**1301~1304信任码 错误码*/
	SF_ERROR_TICKET_MOBID_INVALID(1301),		/**< 无效的Mobid */
	SF_ERROR_TICKET_CODEID_INVALID(1302),		/**< 无效的Codeid */
	SF_ERROR_TICKET_PASS_CLOSE(1303),			/**< 拒绝信任码 */
	SF_ERROR_TICKET_UNKOWN(1304),				/**< 未知错误 */

	/**1401~1404短信错误码*/
	SF_ERROR_SEND_SMS_MESSAGE(1401),			/**< 发送短信有误 */
	SF_ERROR_SMS_PASSWORD_INVALID(1402),		/**< 动态码无效 */
	SF_ERROR_NOT_SET_PHONE_NUMBER(1403),		/**< 未填写电话号码 */
	SF_ERROR_PHONE_NUMBER_INCORRECT(1404),		/**< 手机号错误 */

	/**1501~1504EMM错误码*/
	SF_ERROR_EMM_NOT_AUTHORZATION(1501),		/**< 未授权安装 */
	SF_ERROR_EMM_DEVICE_LIMIT(1502),			/**< 设备数量超出允许范围 */
	SF_ERROR_EMM_DEVICE_FROZEN(1503),			/**< 设备所属的企业被冻结 */
	SF_ERROR_EMM_FAILED(1504),					/**< EMM认证失败 */

	/**1601~1609硬件特征码错误码*/
	SF_ERROR_HID_VERIFY_FAILED(1601),			/**< HID校验失败 */
	/**
	 * The hardware-feature codes run 1601 to 1609 with no gaps, which makes a range check of 1601
	 * to 1609 cover exactly these nine constants.
	 */
	SF_ERROR_HID_EXIST_NOTPASSED(1602),			/**< 存在未通过的硬件特征 */
	SF_ERROR_HID_INVALID(1603),					/**< 无效的HID */
	SF_ERROR_HID_LIMIT(1604),					/**< 超过硬件特征码绑定数 */
	SF_ERROR_HID_UPDATE_FAILED(1605),			/**< 硬件特征码更新失败 */
	SF_ERROR_HID_GROUP_LIMIT(1606),				/**< 用户组不允许绑定硬件特征 */
	SF_ERROR_HID_SN_LIMIT(1607),				/**< 超过SN码数量上限 */
	SF_ERROR_HID_FAILED(1608),					/**< hid绑定失败 */
	SF_ERROR_HID_SUBMIT_FAILED(1609),			/**< hid提交失败 */



	/**1701~1704第三方口令，硬件令牌错误码*/
	SF_ERROR_NO_EXTERNAL_SERVER(1701),			/**< 没有配置外部认证服务器 */
	SF_ERROR_TOKEN_PASSWORD_INCORRECT(1702),	/**< 口令错误 */
	SF_ERROR_CHALLENGE_FAILED(1703),			/**< 发起挑战失败，获取挑战码失败 */
	SF_ERROR_CHALLENGE_TIMEOUT(1704),			/**< 挑战超时 */

	/**2001~2008认证通道的错误码*/
	SF_ERROR_CONNECT_VPN_FAILED(2001),			/**< 连接vpn服务器失败 */
	SF_ERROR_URL_INVALID(2002),					/**< 服务器地址无效 */
	SF_ERROR_DOMAN_RESOLVE_FAILED(2003),		/**< 网络域名解析失败 */
	SF_ERROR_CRACKED_PHONE(2004),				/**< 越狱手机 */
	SF_ERROR_SELECT_LINE_FAILED(2005),			/**< 线路选择失败 */
    SF_ERROR_NET_INVALID(2006),					/**< 网络不可用*/
    SF_ERROR_ADDRESS_FORMAT(2007),				/**< 服务器地址格式错误*/
    SF_ERROR_CONN_TIMEOUT(2008),				/**< 连接超时*/

	/**2101~2111其他认证错误码*/
	SF_ERROR_AUTH_PARAM_EMPTY(2101),			/**< 认证参数为空 */
	SF_ERROR_AUTH_TYPE_INVALID (2102),			/**< 无效的认证方式 */
	SF_ERROR_CERTIFICATE_NOT_EXIST(2103),		/**< 证书不存在 */
	SF_ERROR_CERTIFICATE_TYPE_ERROR(2104),		/**< 证书类型错误 */
	SF_ERROR_TICKET_AUTH_DISABLE (2105),		/**< 手机信任码错误 */
	SF_ERROR_BUILD_REQUEST(2106),				/**< 构造请求有误 */
	SF_ERROR_SESSION_INVALID(2107),				/**< session过期 */
	SF_ERROR_AUTH_TYPE_UNSPPORT (2108),			/**< 不支持的认证方式 */
	/**
	 * The constants from 2109 to 2111 use plain block comments, not the trailing member comments
	 * used above.
	 */
	SF_ERROR_STATUS_ERROR(2109),				/** 状态错误*/
	SF_ERROR_HID_GET_ERROR(2110),				/** 硬件特征码获取失败*/
	SF_ERROR_AUTH_INIT_ERROR(2111),				/** 初始化认证对象失败*/

	/**2201 启动过滤错误*/
    SF_ERROR_START_L3VPN_FAILED(2201),			/**< 启动过滤错误 */

	/**3001~3008 修改密码错误码*/
	SF_ERROR_CHPWD_TIMEOUT(3001),				/**< 密码已过期 */
	SF_ERROR_CHPWD_NO_PERMISSION (3002),		/**< 没有更改密码的权限 */
	SF_ERROR_CHPWD_GETINFO_FAIL (3003),			/**< 获取信息失败，请重新输入 */
	SF_ERROR_CHPWD_WRONG_PWD (3004),			/**< 原密码错误 */
	SF_ERROR_CHPWD_SAFE_POLICY (3005),			/**< 不符合安全策略 */
	SF_ERROR_CHPWD_FAILED (3006),				/**< 密码修改失败 */
	SF_ERROR_VPN_NOT_LOGIN(3007),				/**< 没有登录vpn修改密码 */
    SF_ERROR_NEW_PASSWORD_SAME_AS_OLD(3008),    /**< 新密码与原密码相同 */

	/**3021~3021 注销错误码*/
	SF_AUTH_ERROR_ALREADY_LOGOUT(3021),			/**< 客户端已注销 */

	/**3101~3101 转发模块错误码*/
	SF_ERROR_FORWARD_FAILED(3101),				/**< 转发错误 */

	/**3201~3201 内存错误*/
    SF_ERROR_OUT_OF_MEMORY(3201),				/**< 无效内存 */

	/**4001~4001 其他错误*/
	SF_ERROR_OTHER_ERROR(4001),					/**< 其他错误 */

	/**Ip错误码*/
	SF_ERROR_IP(5001),							/**< IP发生错误，需重新获取IP */
	/**
	 * Codes 5001 and 5008 carry the same description but are distinct constants, so a check for
	 * one does not match the other.
	 */
	SF_ERROR_IP_CONFLIC(5005),					/**< IP发生错误 */
	SF_ERROR_IP_SHORTAGE (5006),				/**< IP地址不足 */
	SF_ERROR_IP_KICK(5007),						/**< 客户端被管理块踢下线 */
	SF_ERROR_IP_OTHER (5008),					/**< IP发生错误，需重新获取IP */
	SF_ERROR_IP_QUIT (5009),					/**< 服务器通知客户端主动退出 */
	SF_ERROR_IP_RECV(5010),						/**< 客户端接收IP失败 */
	SF_ERROR_IP_RESET(5011),					/**< 客户端认证达到上限，禁止重连 */
	SF_ERROR_IP_RECONNECT(5012),				/**< VPN 掉线重连 */

	/**绑定设备错误码*/
	SF_ERROR_DEVICE_HAS_BINDED_TO_OTHER(75500312),	/**< 设备已绑定到另一账号下*/
	/**
	 * The device-binding codes leave the four-digit scheme (75500312, 75500501). They still fit in
	 * an int, whose maximum is about 2.1 billion.
	 */
	SF_ERROR_BIND_DEVICE_APPLIED(75500501),			/**< 设备已提交过申请，或设备已被绑定*/

    /**日志收集错误码*/
	SF_ERROR_COLLECT_LOG_TASK_NOT_EXIST(80000000),	/**< 任务不存在*/
	/**
	 * Log-collection codes skip 80000002 and 80000003, so those numbers have no matching constant
	 * here.
	 */
	SF_ERROR_COLLECT_LOG_TASK_COMPLETE(80000001),	/**< 任务已完成*/
	/**
	 * The semicolon closes the constant list, and every field and method must follow it.
	 */
	SF_ERROR_COLLECT_LOG_REUPLOAD_DISABLED(80000004);/**< 未开启补传*/



	/**
	 * Every constant passes a number to the constructor, so this initial 0 is always overwritten,
	 * and no constant ends up with value 0.
	 */
	private int value = 0;

	/**
	 * The constructor runs once per constant when the enum class is initialised, storing the code
	 * given in that constant's declaration.
	 */
	private SFErrorCode(int value) {
		this.value = value;
	}


	/**
	 * This returns the assigned code, not the declaration position. For example,
	 * SF_ERROR_SERVER_BUSY has ordinal() 1 but value() 1001, so persisted or transmitted codes
	 * should use value().
	 */
	public int value() {
		return this.value;
	}


}
