/*
 * Gathers the app's fixed numbers and strings in one place: result codes that replies and network
 * steps are checked against, integer ids that tell kinds of request apart, and the endpoint
 * addresses requests are sent to. Nested classes group them, and no logic runs here, so the only
 * state is static fields set when each class is first initialized. Endpoint strings are built by
 * joining one of two base addresses with a path, so moving a base moves every address built from
 * it. Apart from the two bases, the address fields are not final, so any code can reassign them
 * and later readers see the change.
 */
package hd.zhbc.ipark.logic.common;

/**
 * 常量类
 *
 */
public class Constants {

	/**
	 * Result codes are all distinct, and only 0 means success. Being static final ints with
	 * constant values, they are copied into calling code at compile time, so changing a number
	 * here needs the callers rebuilt too.
	 */
	public static final int RESULT_OK = 0;//正确
	public static final int RESULT_PHONE_INVALID = 1;//手机号非法
	public static final int RESULT_PASSWPRD_INVALID = 2;//密码非法
	public static final int RESULT_PASSCODE_INVALID = 3;//手机验证码非法
	/**
	 * Codes 4 and 6 carry the same description, so only the number tells these two cases apart.
	 */
	public static final int RESULT_PASSWORD_ERROR_MORE_THAN = 4;//多次输入密码错误
	public static final int RESULT_PASSWORD_ERROR_OR_FIND = 5;//密码输入错误或忘记密码？
	public static final int RESULT_PASSWORD_ERROR = 6;//多次输入密码错误
	public static final int RESULT_PHONE_NO_REGISTER = 101;//手机号未被注册
	public static final int RESULT_PHONE_ALREADY_REGISTER = 103;//手机号已被注册
	public static final int RESULT_FAIL = 9999;//错误返回码
	public static final int NETWORK_DISCONNECTED_CODE = 408;//网路连接失败
	public static final int NETWORK_JSON_NULL = 409;//json 返回空
	/**
	 * 910 has no description here and sits outside the other code ranges; it must stay distinct
	 * from them.
	 */
	public static final int RESULT_OTHER_LOGIN = 910;
	/**请求类型 */
	public static class requestType{
		/**
		 * Request ids are distinct but leave gaps: 31, 32, 48, 49, 67 to 69, 71 to 79, 86 and 87
		 * are unused. A new id should take an unused number, and no code should assume the ids run
		 * contiguously or size a table by their count.
		 */
		public static final int REQUEST_LOGIN = 0;//登录
		public static final int REQUEST_REGISTER = 1;//注册
		public static final int REQUEST_GET_MESSAGE_CODE = 2;//【获取验证码】
		public static final int REQUEST_FORGET_PASS = 3;//忘记密码
		public static final int REQUEST_RESET_PASS = 4;
		public static final int REQUEST_FETCH = 5;//【获取支付宝支付内容】
		public static final int REQUEST_GET_CARLIST = 6;//【获取车辆列表】
		public static final int REQUEST_ADD_CAR = 7;//【添加车辆】
		public static final int REQUEST_GET_BRAND_LIST = 8;//【获取车辆品牌列表】
	    public static final int REQUEST_DELETE_CONNECTION = 9;//【删除车辆】
		public static final int REQUEST_GET_USER_BALANCE = 10;//【获取账户余额】
		public static final int REQUEST_BIND_CONNECTION = 11;//【车辆绑定】
		public static final int REQUEST_UNBIND_CONNECTION = 12;//【取消绑定】
		public static final int REQUEST_COMPLAINT = 13;//【申诉】
		public static final int REQUEST_GET_POINT_LIST = 14;//【获取网点信息列表】
		public static final int REQUEST_GET_PARK_LIST = 15;
		public static final int REQUEST_GET_PARK_LIST_DETAIL = 16;//【获取网点信息详情】
		public static final int REQUEST_GET_PARK_HISTORY = 17;//【获取停车记录】
		public static final int REQUEST_DELETE_ALL_HISTORY = 18;//【删除历史记录】
		public static final int REQUEST_DELETE_HISTORY_ITEM = 19;
		public static final int REQUEST_GET_PARK_MAP = 20;//【获取停车网点地图】
		public static final int REQUEST_GET_MESSAGE_LIST = 21;//消息中心获取数据
		public static final int REQUEST_DELETE_MESSAGE = 22;//消息删除
		public static final int REQUEST_FEEDBACK = 23;//意见反馈
		public static final int REQUEST_ADD_PERSON_INFO = 24;//【添加个人信息】
		public static final int REQUEST_UPLOAG_IMAGE = 25;//【上传头像】
		public static final int REQUEST_GET_PERSON_INFO = 26;//【获取个人信息】
	    public static final int REQUEST_GET_RECHARGE_RECORD = 27;//【获取充值记录】
		public static final int REQUEST_DELETE_RECHARGE_RECORD = 28;//【删除充值记录】
		public static final int REQUEST_WECHAT = 29;//【获取微信支付内容】
		public static final int REQUEST_SET_AUTOPAY = 30;//【蓝牙自动缴费】
		public static final int REQUEST_UPDATE = 33;//【app版本更新】
		public static final int REQUEST_QUICK_PAYMENT = 34;//【快速支付】
		public static final int REQUEST_BAIDU = 35;//【百度支付】
		public static final int REQUEST_GET_SHARE_PARK_TICKET = 36;//【分享停车券】	
		public static final int REQUEST_GET_TICKET_LIST = 37;//【获取停车券列表】
		public static final int REQUEST_GET_CHARGE_MAP = 38;//【获取充电桩地图】停车充电地图
		public static final int REQUEST_SET_MESSAGE_STATE = 39;//【消息中心阅读】
		public static final int REQUEST_GET_ONLINE_ORDER = 40;//【查询线上未支付订单】
		public static final int REQUEST_ONLINE_ORDER_PAY = 41;//【线上订单缴费】
		public static final int REQUEST_ONLINE_ORDER_PAY_SUCCESS = 42;//线上订单缴费成功
		public static final int REQUEST_ALIPAY = 43;
		public static final int REQUEST_WECHATPAY = 44;
		public static final int REQUEST_BAIDUPAY = 45;
		public static final int REQUEST_GET_INTEGRAL = 46;//【获取个人积分】
		public static final int REQUEST_GET_LIMIT_MESSAGE = 47;//【获取限行信息】
		public static final int REQUEST_GET_ACTIVITY = 50;//【获取活动】
		public static final int REQUEST_GET_ALL_ACTIVITY = 51;//【获取所有活动】
		public static final int REQUEST_GET_REPLACE_PAY = 52;//【获取代缴金额】预约充值
		public static final int REQUEST_GET_MONTHLY_ORDER_LIST = 53;//【获取包月订单列表】
		public static final int REQUEST_GET_PEAK_OR_MONTHLY_PARK_LIST = 54;//【获取包月车场列表】
		public static final int REQUEST_GET_ORDER_DETAIL = 55;//【获取包月订单详情】
		public static final int REQUEST_GET_PEAK_CHARGE_PRICE_PARK_LIST = 56;//【获取错峰车场价格】
		public static final int REQUEST_GET_PEAK_OR_MONTHLY_BIND_CAR_LIST = 57;//【获取包月绑定车辆列表】
		public static final int REQUEST_PAY_PEAK_OR_MONTHLY = 58;//【包月订单微信或支付宝支付】
		public static final int REQUEST_PAY_PEAK_OR_MONTHLY_OVERPLUS_TIME = 59;//【包月支付剩余时间】
		public static final int REQUEST_GET_PARKING_CHARGE = 60;//【停车中费用查询】
		public static final int REQUEST_TOPAY = 61;//【在线订单缴费】
		public static final int REQUEST_ORDERPAY_SUCCESS = 62;//【线上订单缴费成功】
		public static final int REQUEST_CHECK_COUPON = 63;//【查看优惠券】
		public static final int REQUEST_GET_SHOULD_RECHAGGE = 64;//【查看应充金额】
		public static final int REQUEST_CHECK_ARREARS = 65;//欠费情况
		public static final int REQUEST_PARKING_HISTORY_DETAIL = 66;//【查询停车详情】
		public static final int REQUEST_PARK_HISTORY_OLD = 70;//【原停车记录】
		public static final int REQUEST_GET_PEAK_OR_MONTHLY_CAN_BUY_DATE = 80;//【包月获取可购买日期】
		public static final int REQUEST_GET_ORDER_CANCEL = 81;//【获取包月订单删除】退订
		public static final int REQUEST_GET_CONFIRM_ORDER = 82;//【获取确认订单】
		public static final int REQUEST_GET_CAROUSEL_FIGURE = 83;// 获取轮播图
		public static final int REQUEST_GET_WEATHER_INFO = 84;// 获取天气
		public static final int REQUEST_GET_LIST_MEMBER = 85;// 获取是否为预约充值会员
		public static final int REQUEST_GET_GUIDE_IMAGE = 88;// 获取欢迎页引导图片
		public static final int REQUEST_SAVE_PERSON_INFO = 89;//保存个人信息以及头像
		public static final int REQUEST_PASS_LOGIN = 90;//首次免登陆加密
		public static final int REQUEST_GET_CHARGE_RULES = 91;//获取包月相关充值规则
	}

	
	/**接口地址*/
	public static class UrlConstant{
		/**
		 * HOST_URL_1_8_3 is the base only for the grouped order endpoints further down. Every
		 * other joined path uses HOST_URL.
		 */
		public static final String HOST_URL_1_8_3 ="https://203.0.113.163/pps/s1/";
		/**
		 * HOST_URL is a compile-time constant, so each joined address below gets its full text
		 * when the class is compiled. Because those fields are not final, that text is only a
		 * starting value.
		 */
		public static final String HOST_URL ="https://api.parking.example/api/v1/";
		/**
		 * Unlike the two bases this is not final, so its value can be replaced at runtime.
		 */
		public static String DOWNLOAD_IMAGE ="";
		/**
		 * Every field from here on is a mutable static. Assigning one redirects each later request
		 * that reads it, while a request that already read it keeps the old address.
		 */
		public static String GET_MESSAGE_CODE = HOST_URL+"passcode/send";//获取验证码
		public static String LOGIN = HOST_URL+"appUser/login";//登录短信验证码
		public static String LOGINPASS = HOST_URL+"appUser/loginPass";//登录密码
		public static String REGISTER = HOST_URL+"appUser/appuserRegister";//注册
		public static String FORGET_PASSWORD = HOST_URL+"appUser/findPassword";//忘记密码
		/**
		 * Written out in full rather than joined to HOST_URL, so editing HOST_URL leaves this
		 * address unchanged. Its path also carries an extra app/ segment.
		 */
		public static String RESET_PASSWORD = "https://api.parking.example/api/v1/app/appUser/changePassword";//修改密码
		public static String GET_BIND_CARLIST = HOST_URL+"car/getList";//已绑定车辆列表
		public static String ADD_CAR = HOST_URL+"car/add";//绑定车辆
		/**
		 * Same path as GET_PARK_LIST. The two are separate fields, so reassigning one does not
		 * change the other.
		 */
		public static String GET_PARK_MAP = HOST_URL+"park/getList";//停车地图
		public static String GET_CHARGE_MAP = HOST_URL+"chargingStation/getList";//充电桩地图
		public static String GET_PARK_LIST = HOST_URL+"park/getList";//获取停车网点
		public static String GET_PARK_LIST_DETAIL = HOST_URL+"park/get";//获取停车网点详情
		public static String UNBIND_CONNECTION = HOST_URL+"car/delete";//退订车辆
		public static String COMPLAINT = HOST_URL+"carAppeal/appeal";//申诉上传图片
		/**
		 * This path and the few below that begin with app/ sit one segment deeper than the other
		 * HOST_URL paths.
		 */
		public static String BIND_CONNECTION = HOST_URL+"app/car/add";
		public static String FEEDBACK = HOST_URL+"suggest/save";//意见反馈
		/**
		 * FETCH and ALIPAY, WECHAT and WECHATPAY, and BAIDU and BAIDUPAY are three pairs whose
		 * paths differ only by an added "out" in the first segment. Swapping a pair sends a
		 * request to the opposite flow.
		 */
		public static String FETCH = HOST_URL+"pay/payment";//提现支付宝
		public static String ALIPAY = HOST_URL+"payout/payment";//充值支付宝
		public static String WECHAT = HOST_URL+"wechatpay/fetch";//提现微信
		public static String WECHATPAY = HOST_URL+"wechatpayout/fetch";//充值微信
		public static String SET_AUTOPAY = HOST_URL+"car/changePay";//蓝牙自动缴费
		public static String UPDATE = HOST_URL+"appUpload/upload";//app更新
		public static String BAIDU = HOST_URL+"bfbpay/fetch";//提现百度
		public static String BAIDUPAY = HOST_URL+"bfbpayout/fetch";//充值百度
		public static String GET_BRAND_LIST = HOST_URL+"app/carBrand/getBrandList";
		public static String DELETE_CONNECTION = HOST_URL+"app/car/delete";
		public static String GET_POINT_LIST = HOST_URL+"app/appPoint/getList";
		public static String GET_RECHARGE_RECORD = HOST_URL+"recharge/getList";//充值记录	
		public static String DELETE_RECHARGE_RECORD = HOST_URL+"recharge/delete";//删除充值记录
		public static String GET_USER_BALANCE = HOST_URL+"appBalance/getTotal";//个人的账户余额
		public static String ADD_PERSON_INFO = HOST_URL+"userdetail/addUserDetail";//上传个人信息
		public static String ADD_PERSON_IMAGE = HOST_URL+"userdetail/uploadImage";//上传头像
		public static String GET_PERSON_INFO = HOST_URL+"userdetail/getUserDetail";//查寻个人信息
		public static String GET_PARK_HISTORY = HOST_URL+"parkRecord/getList";//停车记录
		public static String DELETE_ALL_HISTORY = HOST_URL+"parkRecord/deleteAll";//删除对应所有
		public static String DELETE_HISTORY_ITEM = HOST_URL+"parkRecord/delete";//删除指定记录
		public static String GET_MESSAGE_LIST = HOST_URL+"message/getList";//消息列表
		public static String DELETE_MESSAGE = HOST_URL+"message/delete";//删除消息
		public static String SET_MESSAGE_STATE = HOST_URL+"message/updateStatus";//设置已阅读
		public static String GET_SHARE_PARK_TICKET = HOST_URL+"coupon/share";//获取停车券分享
		public static String GET_TICKET_LIST = HOST_URL+"coupon/getAllCoupon";//获取停车券列表
		public static String QUICK_PAYMENT = HOST_URL+"bfbContractPay/contractSign/add";//快速支付地址
		/**
		 * GET_PARKING_CHARGE below points at this same path. Each field keeps its own copy, so a
		 * change must be made to both to keep them together.
		 */
		public static String GET_ONLINE_ORDER = HOST_URL+"onlineOrder/getOrder";//未支付在线订单查询
		
		public static String GET_PARKING_CHARGE = HOST_URL+"onlineOrder/getOrder";//在停车费用查询
		public static String TOPAY = HOST_URL+"order/singlePayconfig";//在线订单缴费
		public static String GET_PARK_HISTORY_OLD = HOST_URL+"tobOrder/getParkRecordList";//获取停车、缴费记录
		public static String ORDER_PAY_SUCCESS = HOST_URL+"parkChargeOrder/updateStatus";//在线缴费成功
		public static String CHECK_COUPON = HOST_URL+"parkChargeOrder/isHaveCoupon";//查看优惠券
		public static String GET_INTEGRAL = HOST_URL+"integral/getTotal";//获取个人积分
		public static String GET_LIMIT_MESSAGE = HOST_URL+"limitNum/getLimitNum";//获取限行信息
		public static String GET_ACTIVITY = HOST_URL+"appActivity/getValidActivity";//获取有效活动
		public static String GET_ALL_ACTIVITY = HOST_URL+"appActivity/getAllActivity";;//获取所有活动

		/**
		 * GET_REPLACE_PAY through CHECK_ARREARS all sit under the recharge/ segment of HOST_URL.
		 */
		public static String GET_REPLACE_PAY = HOST_URL+"recharge/proxy/sum";//获取代缴金额
		public static String ONLINE_ORDER_PAY = HOST_URL+"recharge/submit";//提交在线订单
		public static String ONLINE_ORDER_PAY_SUCCESS = HOST_URL+"recharge/proxy/success";//在线订单成功
		public static String GET_SHOULD_RECHAGGE = HOST_URL+"recharge/self/sum";//获取应充金额
		public static String CHECK_ARREARS = HOST_URL+"recharge/lack";//检测欠费情况
		public static String PARKING_HISTORY_DETAIL = HOST_URL+"parkRecord/getDetail";//【查询停车详情】区别于原停车记录
		/**包月或错峰接口*/
		//url前缀不一样，需要单独定义
		public static String GET_MONTHLY_ORDER_LIST = HOST_URL_1_8_3+"tobPpsOrder/queryList";//包月或错峰订单列表
		/**
		 * This field and those through GET_CONFIRM_ORDER all join HOST_URL_1_8_3, so changing that
		 * one base moves them together. The fields above them are not affected.
		 */
		public static String GET_PEAK_OR_MONTHLY_PARK_LIST =  HOST_URL_1_8_3+"tobPpsPark/queryList";//获取包月车场列表
		public static String GET_ORDER_DETAIL =  HOST_URL_1_8_3+"tobPpsOrderB/queryList";//包月订单详情
		public static String GET_PEAK_CHARGE_PRICE_PARK_LIST =  HOST_URL_1_8_3+"tobPpsParkB/queryList";//获取错峰车场价格
		public static String GET_PEAK_OR_MONTHLY_BIND_CAR_LIST =  HOST_URL_1_8_3+"tobPpsCar/queryList";//获取绑定车辆列表
		public static String GET_ORDER_CANCEL =  HOST_URL_1_8_3+"tobPpsOrder/update";//获取包月或错峰订单删除
		public static String PAY_PEAK_OR_MONTHLY =  HOST_URL_1_8_3+"tobPpsPayInfo/add";//获取微信或者支付宝支付包月
		public static String PAY_PEAK_OR_MONTHLY_OVERPLUS_TIME =  HOST_URL_1_8_3+"tobPpsOrder/countdown";//获取包月支付剩余时间
		public static String GET_PEAK_OR_MONTHLY_CAN_BUY_DATE =  HOST_URL_1_8_3+"tobPpsParkB/queryProducts";//获取包月可购买日期
		public static String GET_CONFIRM_ORDER =  HOST_URL_1_8_3+"tobPpsOrder/add";//获取确认订单
		/**
		 * From here to the end of the class the base is HOST_URL again.
		 */
		public static String GET_CAROUSEL_FIGURE =  HOST_URL+"opertationsActivity/getDynamicImageList";//获取轮播图
		public static String GET_WEATHER_INFO =  HOST_URL+"weather/getWeatherInfo";//获取天气
		public static String GET_LIST_MEMBER =  HOST_URL+"lackMoney/getListMember";//获取是否为预约充值会员
		public static String GET_GUIDE_IMAGE =  HOST_URL+"opertationsActivity/getLeadPageList";;//获取欢迎页引导图片
		public static String SAVE_PERSON_INFO =  HOST_URL+"userdetail/uploadUserDetailAndImage";;//保存更新个人信息以及头像
		public static String GET_CHARGE_RULE =  HOST_URL+"park/chargeRule";//获取车场充值以及缴费规则
	}
	
	/**
	 * Holds a single name string. It is static but not final, so code can change it at runtime,
	 * and every later reader sees the new value.
	 */
	public static class ShareKey{
	public static String SPREF_NAME = "share_name";
	
	}
	
}
