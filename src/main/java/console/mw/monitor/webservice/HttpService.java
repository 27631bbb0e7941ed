/*
 * Wraps Apache HttpClient so that subclasses can call one host. The constructor only stores host,
 * port and scheme. start must run before run, because run uses the client and target that start
 * creates. run builds a request from a method name and an optional body, sends it, and returns the
 * status and body text in a ServiceResponse. stop closes the client and clears both fields, so run
 * needs start again afterwards.
 */
package console.mw.monitor.webservice;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * 封装一个HTTP的的请求
 */
public abstract class HttpService {
	/**
	 * Built from host, port and schema in start, and null after stop.
	 */
	protected HttpHost target;
	protected HttpClient httpClient;
	protected HttpClientContext localContext;

	/**
	 * Serializes non-String parameters in run.
	 */
	protected Gson gson = new Gson();
	protected String host;
	protected int port;
	protected String schema;

	public HttpService(String host, int port, String schema) {
		this.host = host;
		this.port = port;
		this.schema = schema;
	}

	protected void start() {
		this.httpClient = HttpClients.createDefault();
		this.target = new HttpHost(host, port, schema);
	}

	/**
	 * Only a CloseableHttpClient can be closed. An IOException is printed, and the fields are
	 * cleared either way.
	 */
	protected void stop() {
		if (this.httpClient != null && this.httpClient instanceof CloseableHttpClient) {
			try {
				((CloseableHttpClient) this.httpClient).close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		this.httpClient = null;
		this.target = null;
	}

	/**
	 * api is a path relative to target. A String parameter is sent as-is, and any other object is
	 * converted to Gson JSON; both are labelled as form-urlencoded.
	 */
	protected ServiceResponse run(String api, String methodName, Map<String, String> headers, Object parameters)
			throws Exception {
		HttpRequestBase request = null;
		HttpResponse response = null;
		ServiceResponse result = new ServiceResponse();
		StringEntity entity = null;
		if (parameters != null) {
			entity = new StringEntity(parameters instanceof String ? (String) parameters : gson.toJson(parameters),
					ContentType.APPLICATION_FORM_URLENCODED);
		}
		// POST and PATCH match in any letter case, while GET, PUT and DELETE need exact upper
		// case. GET and DELETE never carry the entity.
		if ("POST".equalsIgnoreCase(methodName)) {
			HttpPost post = new HttpPost(api);
			if (entity != null)
				post.setEntity(entity);
			request = post;
		} else if ("GET".equals(methodName)) {
			request = new HttpGet(api);
		} else if ("PUT".equals(methodName)) {
			HttpPut put = new HttpPut(api);
			if (entity != null)
				put.setEntity(entity);
			request = put;
		} else if ("DELETE".equals(methodName)) {
			request = new HttpDelete(api);
		}

		// PATCH is matched by none of the branches above, so this separate check only ever sets
		// request for PATCH.
		if ("PATCH".equalsIgnoreCase(methodName)) {
			HttpPatch patch = new HttpPatch(api);
			if (entity != null)
				patch.setEntity(entity);
			request = patch;
		}

		if (headers != null) {
			for (String key : headers.keySet())
				request.setHeader(key, headers.get(key));
		}

		try {
			// localContext is passed as it stands.
			response = this.httpClient.execute(this.target, request, this.localContext);
			String responseData = null;
			if (response.getEntity() != null) {
				responseData = EntityUtils.toString(response.getEntity());
			}
			result.setData(responseData);
			result.setStatusCode(response.getStatusLine().getStatusCode());
			// This releases any entity content left over, and it does nothing when the entity is
			// null.
			EntityUtils.consume(response.getEntity());
		} finally {
			try {
				// When execute throws, response is still null and nothing is closed. Close errors
				// are printed so they do not hide an exception from execute.
				if (response instanceof CloseableHttpResponse) {
					((CloseableHttpResponse) response).close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// An exception from building or sending the request propagates to the caller through
		// throws Exception.
		return result;
	}
}
