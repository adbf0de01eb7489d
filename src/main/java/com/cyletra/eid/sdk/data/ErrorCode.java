/*
 * Defines numeric error codes for an eID card stack and turns any code into a Chinese description.
 * Codes are longs: four layer bases sit in the bits above the low 16, and the low 16 bits hold
 * either a small application error number or a two-byte card status word such as 0x6A82.
 * getErrorDescription splits a code into those two parts, names the layer from the upper part,
 * then appends text for the lower part. For the lower part it compares literal numbers rather than
 * these constants, so the two must be kept in step by hand.
 */
package com.cyletra.eid.sdk.data;

public class ErrorCode {

	public static final long ERR_SUCCESS = 0x00000000L;
	public static final long ERR_UNKNOWN = 0x00000001L;

	/*卡应用层*/
	public static final long ERR_BASE_CARD = 0xE0100000L;
	/**
	 * These values carry no layer bits. A code such as 0xE0100006 has ERR_BAD_LEN's 6 in its low
	 * 16 bits and is described as card application layer plus data length error.
	 */
	public static final long ERR_NOT_SUPPORT = 0x00000002L;
	public static final long ERR_BAD_CARD_OBJ = 0x00000003L;
	public static final long ERR_BAD_CARDDEV_OBJ = 0x00000004L;
	public static final long ERR_INVALID_PARAM = 0x00000005L;
	public static final long ERR_BAD_LEN = 0x00000006L;
	public static final long ERR_BAD_ALG = 0x00000007L;
	public static final long ERR_BAD_PADDING = 0x00000008L;
	public static final long ERR_BAD_IV = 0x00000009L;
	public static final long ERR_BAD_KEY = 0x0000000AL;
	public static final long ERR_BAD_MODE = 0x0000000BL;
	public static final long ERR_BAD_ROLE = 0x0000000CL;
	public static final long ERR_BAD_FILE_ID = 0x0000000DL;
	public static final long ERR_BAD_DIR_NAME = 0x0000000EL;
	public static final long ERR_FILE_EXIST = 0x0000000FL;
	public static final long ERR_FILE_NOT_EXIST = 0x00000010L;
	public static final long ERR_BAD_KEY_TYPE = 0x00000011L;
	public static final long ERR_CONTAINER_EXIST = 0x00000012L;
	public static final long ERR_CONTAINER_NOT_EXIST = 0x00000013L;
	public static final long ERR_INVALID_CONTAINER = 0x00000014L;
	public static final long ERR_NOT_INIT = 0x00000015L;
	public static final long ERR_LIST_DEV = 0x00000016L;
	public static final long ERR_DEV_HANDLE = 0x00000017L;
	public static final long ERR_DEV_NAME = 0x00000018L;
	public static final long ERR_NO_DEV = 0x00000019L;
	public static final long ERR_DEVICE_OPEN = 0x0000001AL;
	public static final long ERR_FUNC_ADDRESS = 0x0000001BL;
	public static final long ERR_NO_MEMORY = 0x0000001CL;
	public static final long ERR_BAD_PIN_LEN = 0x0000001DL;
	public static final long ERR_BAD_FILE_OFFSET = 0x0000001EL;
	public static final long ERR_SESSION_INDEX = 0x0000001FL;
	public static final long ERR_USER_CANCEL = 0x00000020L;
	public static final long ERR_OPEN_MUTEX = 0x00000021L;
	public static final long ERR_NO_OPEN_DEV = 0x00000022L;
	public static final long ERR_NO_ABILITY_DATA = 0x00000023L;
	public static final long ERR_BAD_CARD_NAME = 0x00000024L;
	public static final long ERR_BAD_FILESYSTEM = 0x00000025L;
	public static final long ERR_KEYTYPE_NO_SUITE = 0x00000026L;
	public static final long ERR_MULTI_DEVICE = 0x00000027L;
	public static final long ERR_CALC = 0x00000028L;
	public static final long ERR_NO_SN_BIND = 0x00000029L;
	/**
	 * The values are hex, so the step from 0x29 (41) to 0x30 (48) leaves 42 to 47 unassigned;
	 * getErrorDescription tests 48 in decimal and gives 42 to 47 the unknown-code text.
	 */
	public static final long ERR_DEV_DISABLE = 0x00000030L;
	public static final long ERROR_READ_HASHMAP_FAILED = 0x00000031L;
	public static final long ERROR_READ_EID_NUM_FAILED = 0x00000032L;
	public static final long ERROR_PADDING_TYPE = 0x00000033L;
	public static final long ERROR_PADDING_DATA_LENGTH = 0x00000034L;
	public static final long ERROR_UNPADDING_DATA = 0x00000035L;
	public static final long ERR_DEV_NOT_OPEN = 0x00000036L;
	public static final long ERR_DEV_OPEN_FAILED = 0x00000037L;
	public static final long ERR_CARD_LOCK = 0x00000038L;
	public static final long ERR_PIN_FAILED = 0x00000039L;
	/**
	 * 0x40 is 64 and is matched by the decimal 64 branch; 58 to 63, between this and
	 * ERR_PIN_FAILED (0x39, 57), have no text of their own.
	 */
	public static final long ERR_NOT_EID_CARD = 0x00000040L;


	/*卡设备层*/
	public static final long ERR_BASE_CARDDEVICE = 0xE0130000L;

	/*应用上下文环境层*/
	public static final long ERR_BASE_CONTEXT = 0xE0110000L;

	/*统一应用接口层*/
	public static final long ERR_BASE_UAI = 0xE0120000L;

	/*********************************卡应用层返回错误码***********************************/
	public static final long ERR_DATA_PARAM_WRONG = 0x6A80L;//数据域参数不正确
	public static final long ERR_LE_WRONG = 0x6C00L;//Le不正确
	public static final long ERR_INS_WRONG = 0x6D00L;//不正确的INS
	public static final long ERR_CLA_WRONG = 0x6E00L;//不正确的CLA
	public static final long ERR_DATA_WRONG = 0x6F00L;//数据无效

	/**
	 * These are two-byte card status words (SW1 SW2, as in ISO 7816-4 responses). They occupy the
	 * low 16 bits just like the small codes above, and getErrorDescription matches each by exact
	 * value.
	 */
	public static final long ERR_CMD_UN_ACCEPT = 0x6901L;//(命令不接受)无效状态
	public static final long ERR_NOT_SAFE = 0x6982L;//安全状态不满足
	public static final long ERR_CMD_FILE_INCOM = 0x6981L;//命令与文件结构不相容
	public static final long ERR_DATA_INVALID = 0x6984L;//引用数据无效
	public static final long ERR_CONDITION_INVALID = 0x6985L;//使用条件不满足
	public static final long ERR_NOT_EF = 0x6986L;//不满足命令执行的条件(不是当前的EF)
	public static final long ERR_SAFE_MSG_MISSING = 0x6987L;//安全报文数据项丢失
	public static final long ERR_SAFE_MSG_WRONG = 0x6988L;//安全报文数据项不正确
	public static final long ERR_LC_OR_LE = 0x6700L;//Lc或Le有错

	/****认证错误****/
	public static final long ERR_AUTHEN_METHOD_LOCKED = 0x6983L;//认证方法（个人密码）锁定

	public static final long ERR_DATA_MISSING = 0x6A88L;//未找到引用数据
	public static final long ERR_GREATER_THAN_EF = 0x6B00L;//参数错误(偏移地址超出了EF)
	public static final long ERR_FILE_SHORT = 0x6282L;//文件长度小于Le
	public static final long ERR_FILE_INVALID = 0x6283L;//选择文件无效
	public static final long ERR_FILE_MISSING = 0x6A82L;//没有找到文件
	public static final long ERR_RECORD_MISSING = 0x6A83L;//没有找到记录
	public static final long ERR_APP_LOCK = 0x9303L;//应用已被永久锁定
	public static final long ERR_NO_SPACE = 0x6A84L;//没有足够的文件空间
	public static final long ERR_P1_P2_WRONG = 0x6A86L;//P1，P2参数不正确
	public static final long ERR_FUN_NOT_SUPPORT = 0x6A81L;//功能不支持
	public static final long ERR_FCI_P2_INVALID = 0x6284L;//FCI格式与P2指定的不符

	public static final long ERR_MEMORY = 0x6581L;//内存错误

	/**
	 * 0x6300 is matched exactly. Status words 0x63C0 to 0x63CF have no constant;
	 * getErrorDescription reads them as a remaining-tries count instead.
	 */
	public static final long ERR_NODATA_OR_INVALID = 0x6300L;//无数据或导入的数据无效
	public static final long ERR_SAFE_MSG_NOT_SUPPORT = 0x6882L;//不支持安全报文

	public static final long ERR_MAC_WRONG = 0x9302L;//MAC无效
	public static final long ERR_ABNORMAL_CODE = 0x9401L;//未知的异常错误
	public static final long ERR_KEY_NOTFOUND = 0x9403L;//密钥未找到

	/**
	 * Builds a layer name, a full-width colon separator and an error text, all in Chinese, in one
	 * StringBuilder; only the zero-code and remaining-tries paths return before the end.
	 */
	public static String getErrorDescription(long code) {
		StringBuilder sb = new StringBuilder();
		// Only a code of exactly 0 gets the bare success text. 0xE0130000, whose low part is also
		// 0, reads instead as card device layer, separator, success.
		if (0 == code) {
			sb.append("操作成功");
			return sb.toString();
		}

		// ~0xFFFFL is a 64-bit mask, so the upper part keeps every bit above bit 15, not just 32
		// of them. For 0xE0100006 the upper part is 0xE0100000 and the lower part is 6.
		long high_32bit = code;
		high_32bit &= ~0xFFFFL;
		long low_16bit = code;
		low_16bit &= 0x0000FFFFL;

		// Each layer needs an exact match of the whole upper part. An int such as 0xE0100006
		// widened to long by sign extension keeps ones above bit 31 and falls to the unknown-layer
		// text. A bare status word like 0x6A82 has upper part 0 and falls there too.
		if (high_32bit == ERR_BASE_CARD)
			sb.append("卡片应用层 ");
		else if (high_32bit == ERR_BASE_CARDDEVICE)
			sb.append("卡设备层 ");
		else if (high_32bit == ERR_BASE_CONTEXT)
			sb.append("应用上下文环境层");
		else if (high_32bit == ERR_BASE_UAI)
			sb.append("统一应用接口层 ");
		else
			sb.append("未知层");

		// The separator is appended on every nonzero path, including after the unknown-layer text.
		sb.append(" ： ");

		// The first branches test the small application codes in decimal (10 is 0x0A, 64 is 0x40).
		// The next one accepts any lower part that contains every set bit of 0x63C0 and returns at
		// once, with the last hex digit as the remaining-tries count: 0x63C3 gives 3. It also
		// matches values such as 0x6BC0, but none of the status words tested after it contain all
		// those bits, so none of them is shadowed.
		if (0 == low_16bit)
			sb.append("操作成功");
		else if (1 == low_16bit)
			sb.append("未知错误");
		else if (2 == low_16bit)
			sb.append("函数不支持");
		else if (3 == low_16bit)
			sb.append("卡对象错误");
		else if (4 == low_16bit)
			sb.append("卡设备对象错误");
		else if (5 == low_16bit)
			sb.append("参数错误");
		else if (6 == low_16bit)
			sb.append("数据长度错误");
		else if (7 == low_16bit)
			sb.append("算法错误");
		else if (8 == low_16bit)
			sb.append("填充或反填充错误");
		else if (9 == low_16bit)
			sb.append("初始化向量错误");
		else if (10 == low_16bit)
			sb.append("密钥错误");
		else if (11 == low_16bit)
			sb.append("对称算法模式错误");
		else if (12 == low_16bit)
			sb.append("错误的角色");
		else if (13 == low_16bit)
			sb.append("文件ID错误");
		else if (14 == low_16bit)
			sb.append("目录名错误");
		else if (15 == low_16bit)
			sb.append("指定的文件已存在");
		else if (16 == low_16bit)
			sb.append("指定的文件不存在");
		else if (17 == low_16bit)
			sb.append("密钥类型错误");
		else if (18 == low_16bit)
			sb.append("指定的容器已存在");
		else if (19 == low_16bit)
			sb.append("指定的容器不存在");
		else if (20 == low_16bit)
			sb.append("无效的容器");
		else if (21 == low_16bit)
			sb.append("未完成初始化");
		else if (22 == low_16bit)
			sb.append("枚举设备错误");
		else if (23 == low_16bit)
			sb.append("设备句柄错误");
		else if (24 == low_16bit)
			sb.append("设备名错误");
		else if (25 == low_16bit)
			sb.append("无法找到设备");
		else if (26 == low_16bit)
			sb.append("打开设备失败");
		else if (27 == low_16bit)
			sb.append("加载函数地址错误");
		else if (28 == low_16bit)
			sb.append("没有足够的内存");
		else if (29 == low_16bit)
			sb.append("PIN码长度错误");
		else if (30 == low_16bit)
			sb.append("文件偏移错误");
		else if (31 == low_16bit)
			sb.append("会话密钥索引错误");
		else if (32 == low_16bit)
			sb.append("用户已取消");
		else if (33 == low_16bit)
			sb.append("打开互斥错误");
		else if (34 == low_16bit)
			sb.append("无法找到已打开的设备");
		else if (35 == low_16bit)
			sb.append("未找到能力文件");
		else if (36 == low_16bit)
			sb.append("设备名错误");
		else if (37 == low_16bit)
			sb.append("文件系统错误");
		else if (38 == low_16bit)
			sb.append("指定的算法与密钥类型不匹配");
		else if (39 == low_16bit)
			sb.append("不允许插入多个设备");
		else if (40 == low_16bit)
			sb.append("计算错误");
		else if (41 == low_16bit)
			sb.append("没有绑定SN");
		else if (48 == low_16bit)
			sb.append("设备错误");
		else if (49 == low_16bit)
			sb.append("读取HashMap错误");
		else if (50 == low_16bit)
			sb.append("读取eID号错误");
		else if (51 == low_16bit)
			sb.append("填充类型错误");
		else if (52 == low_16bit)
			sb.append("填充数据长度错误");
		else if (53 == low_16bit)
			sb.append("反填充数据错误");
		else if (54 == low_16bit)
			sb.append("未打开设备");
		else if (55 == low_16bit)
			sb.append("设备打开失败");
		else if (56 == low_16bit)
			sb.append("eID卡已被锁定");
		else if (57 == low_16bit)
			sb.append("PIN校验失败");
		else if (64 == low_16bit)
			sb.append("不是eID卡");
		else if (( 0x63C0 & low_16bit) == 0x63C0)
			return sb.append("剩余错误次数为" + String.format("%d", low_16bit & 0x000F)).toString();
		else if (0x6282 == low_16bit)
			sb.append("文件长度小于Le");
		else if (0x6283 == low_16bit)
			sb.append("选择文件无效");
		else if (0x6284 == low_16bit)
			sb.append("FCI格式与P2指定的不符");
		else if (0x6581 == low_16bit)
			sb.append("内存错误");
		else if (0x6700 == low_16bit)
			sb.append("Lc或Le有错");
		else if (0x6882 == low_16bit)
			sb.append("不支持安全报文");
		else if (0x6901 == low_16bit)
			sb.append("(命令不接受)无效状态");
		else if (0x6981 == low_16bit)
			sb.append("命令与文件结构不相容");
		else if (0x6982 == low_16bit)
			sb.append("安全状态不满足");
		else if (0x6984 == low_16bit)
			sb.append("引用数据无效");
		else if (0x6985 == low_16bit)
			sb.append("使用条件不满足");
		else if (0x6986 == low_16bit)
			sb.append("不满足命令执行的条件(不是当前的EF)");
		else if (0x6987 == low_16bit)
			sb.append("安全报文数据项丢失");
		else if (0x6988 == low_16bit)
			sb.append("安全报文数据项不正确");
		else if (0x6A80 == low_16bit)
			sb.append("数据域参数不正确");
		else if (0x6A81 == low_16bit)
			sb.append("功能不支持");
		else if (0x6A82 == low_16bit)
			sb.append("没有找到文件");
		else if (0x6A83 == low_16bit)
			sb.append("没有找到记录");
		else if (0x6A84 == low_16bit)
			sb.append("没有足够的空间");
		else if (0x6A86 == low_16bit)
			sb.append("P1,P2参数不正确");
		else if (0x6A88 == low_16bit)
			sb.append("未找到引用数据");
		else if (0x6B00 == low_16bit)
			sb.append("参数错误(偏移地址超出了EF)");
		else if (0x6C00 == low_16bit)
			sb.append("6CXX长度错误(Le不正确,’XX’表示实际长度)");
		else if (0x6D00 == low_16bit)
			sb.append("不正确的INS");
		else if (0x6E00 == low_16bit)
			sb.append("不正确的CLA");
		else if (0x6F00 == low_16bit)
			sb.append("数据无效");
		else if (0x9302 == low_16bit)
			sb.append("MAC无效");
		else if (0x9303 == low_16bit)
			sb.append("应用已被永久锁定");
		else if (0x6983 == low_16bit)
			sb.append("认证方法（个人密码）锁定");
		else if (0x6300 == low_16bit)
			sb.append("无数据或导入的数据无效");
		else if (0x9401 == low_16bit)
			sb.append("未知的异常错误");
		else if (0x9403 == low_16bit)
			sb.append("密钥未找到");
		else
			sb.append("未知错误码");

		// Every nonzero code except the remaining-tries case ends here. A lower part with no
		// branch, such as 42 or 0x6C12 (only 0x6C00 itself is tested), gets the unknown-code text
		// after the layer part.
		return sb.toString();
	}
}
