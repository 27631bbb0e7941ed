/*
 * Pairs an HTTP status code with the response body as text; until set, statusCode is 0 and data is
 * null.
 */
package console.mw.monitor.webservice;

/**
 * status code and body of an HTTP response
 */
public class ServiceResponse {
	private int statusCode;
	private String data;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ServiceResponse [statusCode=" + statusCode + ", data=" + data + "]";
	}

}
