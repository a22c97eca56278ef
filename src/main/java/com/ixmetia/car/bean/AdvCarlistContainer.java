package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.List;

public class AdvCarlistContainer implements Serializable {

	private int err_code;
	private String err_msg;
	private Data data;

	public int getErr_code() {
		return err_code;
	}

	public void setErr_code(int err_code) {
		this.err_code = err_code;
	}

	public String getErr_msg() {
		return err_msg;
	}

	public void setErr_msg(String err_msg) {
		this.err_msg = err_msg;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {
		private List<AdvCarlist> msgList;

		public List<AdvCarlist> getMsgList() {
			return msgList;
		}

		public void setMsgList(List<AdvCarlist> msgList) {
			this.msgList = msgList;
		}
	}
}
