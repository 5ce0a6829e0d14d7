/*
 * Serializable record of one car's verification: car and order ids, policy city, plate–frame
 * number and licence image link, paired with an error code and message.
 */
package com.belnofen.ci.vo;

import java.io.Serializable;

public class CarVerifyVO implements Serializable {
    private static final long serialVersionUID = 1738613804598077557L;

    //车辆表ID
    public Long carId;

    //用户表ID
    public Long id;  //(insurance_order主键,不保证唯一)

    //保单归属地
    public String insuranceCity;

    //车牌号-车架号
    public String carNumber;

    //行驶证图片链接
    public String registrationImages;

    //代码
    public String errorCode;

    //原因
    public String errorMessage;

}
