/*
 * Holds the data for one purchase request: the amount in cents, count, order IDs, product and
 * currency details, extension data and the signed-in user. Callers fill it through setters, and
 * the getters derive values from the amount. Yuan amounts are the cent amount divided by 100. The
 * product ID may be replaced by an entry from an assets properties file keyed by the amount.
 * toString gives a readable dump, and payMentInfo joins the same fields into a key=value&… string,
 * adding the server order ID and the user's login info.
 */
package com.android.gemstone.sdk.online;

import android.text.TextUtils;

import com.android.gemstone.sdk.online.core.ChannelProxyControl;
import com.android.gemstone.sdk.online.utils.ConfigReader;
import com.android.gemstone.sdk.online.utils.OrderExtraJsonParse;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * <b>支付数据购买数据结构</b>
 * <p>
 * 支付数据购买数据结构
 * </p>
 */
@SuppressWarnings("all")
public class GemPayment {

    /**
     * 可用于外部扩展数据字段,比如可以填Json格式
     */
    private String extendsData;

    public int getGameMoney() {
        return gameMoney;
    }

    public void setGameMoney(int gameMoney) {
        this.gameMoney = gameMoney;
    }

    /**
     * Optional; when set, payMentInfo appends the user's loginInfo() to its output.
     */
    private GemUser loginUser;

    public GemUser getLoginUser()
    {
        return loginUser;
    }

    public void setLoginUser(GemUser loginUser)
    {
        this.loginUser = loginUser;
    }


    /**
     * Order extra data tied to the server-side order, stored as given and only passed through by
     * this class.
     */
    private OrderExtraJsonParse.OrderExtraBean serverOrderExtra;

    public void setServerOrderExtra(OrderExtraJsonParse.OrderExtraBean serverOrderExtra) {
        this.serverOrderExtra = serverOrderExtra;
    }

    public OrderExtraJsonParse.OrderExtraBean getServerOrderExtra() {
        return serverOrderExtra;
    }

    public String getServerOrderID() {
        return serverOrderID;
    }

    public void setServerOrderID(String serverOrderID) {
        this.serverOrderID = serverOrderID;
    }

    private String serverOrderID;

    /**
     * <b>取得可用于外部扩展数据字段,比如可以填Json格式</b>
     * <p>
     * 取得可用于外部扩展数据字段,比如可以填Json格式
     * </p>
     *
     * @return 可用于外部扩展数据字段,比如可以填Json格式
     */

    public String getExtendsData() {
        return extendsData;
    }

    /**
     * <b>设置可用于外部扩展数据字段,比如可以填Json格式</b>
     * <p>
     * 设置可用于外部扩展数据字段,比如可以填Json格式
     * </p>
     *
     * @param extendsData 可用于外部扩展数据字段,比如可以填Json格式
     */
    public void setExtendsData(String extendsData) {
        this.extendsData = extendsData;
    }

    /**
     * 购买商品数量
     */
    private int count;

    /**
     * 购买商品数量
     *
     * @return 购买商品数量
     */
    public int getCount() {
        return count;
    }

    /**
     * 支付金额(转换单位成分)
     */
    private long amountByCent;

    /**
     * (转换单位成分)
     *
     * @return (转换单位成分)
     */
    public BigDecimal getAmountsByCent() {
        // Built from the raw long, so the result is exact and has scale 0, for example 600 becomes
        // 600.
        return new BigDecimal(amountByCent);
    }


    /**
     * <b>商品编号</b>
     * <p/>
     * 商品编号
     */
    private String productID;

    /**
     * <b>取得商品编号</b>
     * <p/>
     * 取得商品编号
     *
     * @return The product id.
     */
    public String getProductID() {
        // When an app context is available, the amount in cents is used as a key into
        // prices.properties in assets, so amountByCent 600 looks up key "600"; the file is read
        // again on every call.
        String price = null;
        if (ChannelProxyControl.getProxyControl().getAppContext() != null) {
            price = ConfigReader.getString(ChannelProxyControl.getProxyControl().getAppContext(), "prices.properties", String.valueOf(this.amountByCent));
        }
        // A non-empty mapped value wins over the stored productID. ConfigReader returns "" when
        // the key or file is missing, and that falls through to the field.
        if (!TextUtils.isEmpty(price)) {
            return price;
        }
        return productID;
    }

    /**
     * <b>设置商品编号</b>
     * <p>
     * 设置商品编号
     * </p>
     *
     * @param productId
     */
    public void setProductID(String productId) {
        productID = productId;
    }

    /**
     * (转换单位元)
     *
     * @return (转换单位元)
     */
    public BigDecimal getAmountsByYuan() {
        // Dividing by 100 always terminates, so BigDecimal.divide never throws here; 601 cents
        // gives 6.01 and 600 cents gives 6.
        return this.getAmountsByCent().divide(BigDecimal.valueOf(100));
    }

    /**
     * 获取 转换单位元 格式为 数值格式的金额
     * 通过数值的格式来获取不同的金额信息
     * <p>
     * 结构
     * <p>
     * 整数部分   小数部分
     * ###,###    .##
     * 00,000   .00
     * </p>
     *
     * @param pattern 格式
     * @return
     */
    public String getAmountsByYuan(String pattern) {
        DecimalFormat deFormat = new DecimalFormat(pattern);
        // The yuan value is turned into a double before formatting, so the pattern decides
        // grouping and decimals. For example 123456 cents with "###,###.##" gives "1,234.56", and
        // 600 cents with "0.00" gives "6.00".
        return deFormat.format(getAmountsByCent().divide(BigDecimal.valueOf(100)).doubleValue());
    }


    /**
     * 设置 购买商品数量
     *
     * @param count
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 设置支付金额(转换单位成分)
     *
     * @param amountByCent
     */
    public void setAmountByCent(long amountByCent) {
        this.amountByCent = amountByCent;
    }


    /**
     * 游戏内订单ID
     */
    private String gameOrderID;

    /**
     * 取得游戏内订单ID
     *
     * @return 取得游戏内订单ID
     */
    public String getGameOrderID() {
        return gameOrderID;
    }

    /**
     * 设置游戏内订单ID
     *
     * @param gameOrderID
     */
    public void setGameOrderID(String gameOrderID) {
        this.gameOrderID = gameOrderID;
    }

    /**
     * 商品描述
     */
    private String description;

    /**
     * 获取商品描述
     *
     * @return 获取商品描述
     */
    public String getDescription() {
        return description;
    }

    /**
     * 设置商品描述
     *
     * @param description 商品描述
     */
    public void setDescription(String description) {
        this.description = description;
    }

    private String productName;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * <b>兑换比率</b>
     * <p/>
     * 兑换比率
     */
    private int rate;

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    /**
     * 货币名称
     */
    private String gameMoneyName;


    /**
     * <b>游戏币数量</b>
     * <p/>
     * 游戏币数量
     */
    private int gameMoney;
    
    public String getGameMoneyName() {
        return gameMoneyName;
    }

    public void setGameMoneyName(String gameMoneyName) {
        this.gameMoneyName = gameMoneyName;
    }

    @Override
    public String toString() {
        // The product ID comes from getProductID, so it shows the value mapped from
        // prices.properties when one exists rather than the raw field.
        return "count【购买商品数量(填1即可)】=" + count + "\n\n" +
                "amountByCent【支付金额(单位:分)】=" + amountByCent + "\n\n" +
                "gameOrderID【游戏订单ID】=" + gameOrderID + "\n\n" +
                "description【商品描述】=" + description + "\n\n" +
                "productID【商品ID】=" + this.getProductID() + "\n\n" +
                "productName【商品名称】=" + productName + "\n\n" +
                "extendsData【扩展参数】=" + extendsData + "\n\n" +
                "rate【兑换比例(填1即可)】=" + rate + "\n\n" +
                "gameMoneyName【货币名称】=" + gameMoneyName + "\n\n" +
                "gameMoney【本次购买游戏币数量】=" + gameMoney;
    }

    /**
     * Values are concatenated as they are, without URL encoding, and a field that is null prints
     * as "null". The user part is added only when loginUser is non-null, so without a user the
     * string ends at gameMoney.
     */
    public String payMentInfo() {
        String gemUserString = "";
        if(loginUser!=null){
            gemUserString = "&"+loginUser.loginInfo();
        }
        return "count=" + count + "&amountByCent=" + amountByCent + "&gameOrderID=" + gameOrderID + "&description=" + description + "&productID=" + this.getProductID() + "&productName=" + productName + "&extendsData=" + extendsData + "&serverOrderID="+serverOrderID+"&rate=" + rate + "&gameMoneyName=" + gameMoneyName + "&gameMoney=" + gameMoney +gemUserString;
    }

}
