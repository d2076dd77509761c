/*
 * Holds one decoded server reply and copies it into whichever typed result a task asks for.
 * MessageDecoder.decode fills reply with the top-level fields and the repeated entries. Each
 * getter then builds a fresh result object, so callers get their own maps and lists.
 */
package com.unionpay.upomp.bypay.other;

/**
 * A reply of the plug-in server as MessageDecoder reads it; the tasks take it as the result type
 * they wait for.
 */
public class ResponseParser {
	/**
	 * Filled in place by MessageDecoder; it stays empty or partly filled when decoding threw, and
	 * then the missing fields read as "".
	 */
	final ResponseResult reply = new ResponseResult();

	/**
	 * Copies the field map and entry list into the new result; the entries themselves are shared,
	 * not cloned, so an entry changed through one result changes in all.
	 */
	private <T extends ResponseResult> T as(T result) {
		result.fields.putAll(reply.fields);
		result.items.addAll(reply.items);
		return result;
	}

	public ResponseResult getResult() {
		return as(new ResponseResult());
	}

	public ResponseResult parseResult() {
		return getResult();
	}

	public ResponseResult toResult() {
		return getResult();
	}

	public ResponseInfo getInfo() {
		return as(new ResponseInfo());
	}

	public SupportCardResult getCards() {
		return as(new SupportCardResult());
	}

	public PayResponse getPayResponse() {
		return as(new PayResponse());
	}

	public PayResponse parsePayResponse() {
		return getPayResponse();
	}

	public BankInfoResponse toBankInfoResponse() {
		return as(new BankInfoResponse());
	}

	public BindCardResponse toBindCardResponse() {
		return as(new BindCardResponse());
	}

	public CheckOrderResponse toCheckOrderResponse() {
		return as(new CheckOrderResponse());
	}

	public EditInfoResponse toEditInfoResponse() {
		return as(new EditInfoResponse());
	}

	public RegisterResult toRegisterResult() {
		return as(new RegisterResult());
	}

	/**
	 * Builds a ValidateResult through setters from seven named fields; a field the reply lacks is
	 * passed as "", and repeated entries are left out.
	 */
	public ValidateResult getValidateResult() {
		ValidateResult result = new ValidateResult();
		result.setCode(reply.get("code"));
		result.setDesc(reply.get("desc"));
		result.setAmount(reply.get("amount"));
		result.setName(reply.get("name"));
		result.setTitle(reply.get("title"));
		result.setRemark(reply.get("remark"));
		result.setToken(reply.get("token"));
		return result;
	}
}
