/*
 * Maps the code, body and description of a server MessageEntity to one MessageEntityState, so
 * callers branch on a single enum instead of raw code strings. Codes "000", "999", "111" and "222"
 * are recognized; a missing code or any other code gives SERVER_ERROR.
 */
package com.cyrovel.lib.util;

import com.cyrovel.lib.entity.common.ssl.MessageEntity;

public class SSLMessageUtil {
	
	public static final String MESSAGE_SUCCESS = "000";
	public static final String MESSAGE_SUCCESS_WITH_DESCRIPTION = "999";
	public static final String MESSAGE_FAIL = "111";//处理失败
	public static final String MESSAGE_FAIL_PARAMETERS_ERROR = "222";//参数不正确
	
	public enum MessageEntityState {
		SUCCESS,//处理成功，并且message的body有内容，直接拿出body里面的内容来用即可
		SUCCESS_WITH_DESCRIPTION,//处理成功，body有内容，并带有description，需要client处理，如显示description的内容给用户
		FAIL,//处理失败，获取到对应的描述（一般用于跟用户交互）
		FAIL_BUT_NO_DESCRIPTION,//处理失败，并且没有找到异常的描述
		SERVER_ERROR,//server出错，未能获得正确的返回code
		SUCCESS_WITH_NULL_DESCRIPTION,//返回code为999，body有数据，但是description为空
		SUCCESS_BUT_BODY_NULL //数据获取正确，但是body为空
	}
	
	/**
	 * 检查MessageEntity的数据是否有问题
	 * @param messageEntity
	 *            从服务器获取的数据
	 * @return
	 *            MessageEntityState，可以检测是否有异常发生，body中是否是空值，详情见enum定义
	 */
	public static MessageEntityState checkMessageEntity(MessageEntity<?> messageEntity) {
		// A null messageEntity throws NullPointerException here.
		if(messageEntity.getCode() == null) {//没有返回code
			return MessageEntityState.SERVER_ERROR;
		} 
		else if(messageEntity.getCode().equals(MESSAGE_SUCCESS)) {//返回结果为正常MESSAGE_SUCCESS（000），但数据可能为空
			if(messageEntity.getBody() ==  null) {
				return MessageEntityState.SUCCESS_BUT_BODY_NULL;
			}
			return MessageEntityState.SUCCESS;
		} 
		else if(messageEntity.getCode().equals(MESSAGE_FAIL) || messageEntity.getCode().equals(MESSAGE_FAIL_PARAMETERS_ERROR)) {//错误之后，如果没有获取异常描述
			// For "111" and "222" the body is never examined; only a missing description changes
			// the state.
			if(messageEntity.getDescription() ==  null) {
				return MessageEntityState.FAIL_BUT_NO_DESCRIPTION;
			}
			return MessageEntityState.FAIL;
		} 
		else if(messageEntity.getCode().equals(MESSAGE_SUCCESS_WITH_DESCRIPTION)) {//返回结果为MESSAGE_SUCCESS_WITH_DESCRIPTION，应有body和description
			// The body is checked before the description, so a "999" reply with neither gives
			// SUCCESS_BUT_BODY_NULL, the same state as an empty "000" reply.
			if(messageEntity.getBody() ==  null) {
				return MessageEntityState.SUCCESS_BUT_BODY_NULL;
			}
			if(messageEntity.getDescription() ==  null) {//body有数据，但是description为空
				return MessageEntityState.SUCCESS_WITH_NULL_DESCRIPTION;
			}
			return MessageEntityState.SUCCESS_WITH_DESCRIPTION;
		} 
		else {
			return MessageEntityState.SERVER_ERROR;//server出错，未能获得正确的返回code
		}
	}
	
}
