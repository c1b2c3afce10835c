/*
 * Runs one TCP session over a blocking socket. connect stores the server info, and openSession
 * then opens the socket on a background thread guarded by a timeout timer, sets up the streams and
 * starts a receive thread and a send thread that share them. send only queues payloads, and the
 * send thread writes each one behind a 13-byte header; the receive thread scans for that header,
 * reads the payload and passes it to the data listener. closeSession closes the streams and
 * socket, stops both threads, sets status 7 and clears the listeners.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SocketConnection extends BaseSession implements Session {
	public static final String TAG = "OioSocketConnection";

	public SendThread sendThread;
	public ReceiveThread receiveThread;

	public Connector connector;
	public ServerInfo serverInfo;

	public Socket socket;
	public InputStream inputStream;
	public OutputStream outputStream;
	/**
	 * Used only by the receive thread: it holds the four marker bytes, the eight hex length digits
	 * and the zero terminator of the header being read.
	 */
	public byte[] headerBuffer = new byte[13];

	/**
	 * A concurrent queue, so SendThread may poll and clear it outside its monitor. send() offers
	 * and notifies under the monitor, and SendThread waits on it.
	 */
	public Queue<byte[]> sendQueue = new ConcurrentLinkedQueue<byte[]>();
	public volatile ConnectConfig connectConfig;

	/**
	 * Reused for every payload of up to 10 KB; larger payloads are read into grown copies, so this
	 * array keeps its size.
	 */
	public byte[] receiveBuffer = new byte[1024 * 10];

	public SocketConnection() {
		super(0);
	}


	private void startReceiveThread() {
		receiveThread = new ReceiveThread("ReceiveThread");
		receiveThread.start();
	}

	private void startSendThread() {
		sendThread = new SendThread("SendThread");
		sendThread.start();
	}

	/**
	 * Builds the 13-byte packet header: four 0xFD marker bytes, the payload
	 * length as eight hex digits, and a terminating zero byte.
	 */
	public static byte[] writeHexinPackageProtocol(int length) throws Exception {
		// Example: length 300 gives "12c", which is copied right-aligned over the ASCII '0' (48)
		// fill so bytes 4 to 11 read "0000012c"; -3 is 0xFD as a signed byte.
		byte[] headBuffer = new byte[13];
		for (int i = 0; i < 4; i++) {
			headBuffer[i] = -3;
		}
		for (int j = 0; j < 8; j++) {
			headBuffer[4 + j] = 48;
		}
		String lengthHex = Integer.toHexString(length);
		// Starting at 12 minus the digit count makes the last digit land at index 11, which leaves
		// index 12 for the terminator.
		System.arraycopy(lengthHex.getBytes(), 0, headBuffer, 12 - lengthHex.length(), lengthHex.length());
		headBuffer[headBuffer.length - 1] = 0;
		return headBuffer;
	}


	/**
	 * Only the send thread is interrupted, because it may be blocked in sendQueue.wait; the
	 * receive thread blocks in socket reads, which fail once closeConnection has closed the
	 * socket.
	 */
	private synchronized void stopThread() {
		if (sendThread != null) {
			sendThread.setStopped(true);
			// wake the sender if it is waiting on the queue
			if (sendThread.isAlive()) {
				sendThread.interrupt();
			}
			sendThread = null;
		}

		if (receiveThread != null) {
			receiveThread.setStopped(true);
			receiveThread = null;
		}

	}


	@Override
	public void close() {
		closeSession();
	}

	@Override
	public synchronized void closeSession() {
		// The socket is closed before the threads are flagged, so a read blocked in the receive
		// thread fails and that thread exits.
		closeConnection();
		stopThread();

		if (sessionStatus != 7)
			this.setSessionStatus(7);
		// forceClose lets a connect still running on the connection thread notice this close and
		// drop the socket it has just opened.
		forceClose = true;
		// With the listeners cleared, the receive thread's null check stops delivery of any data
		// that is read afterwards.
		sessionDataListener = null;
		sessionStatusListener = null;


		if (connector != null)
			connector.close();
	}


	@Override
	public ServerInfo getServerInfo() {
		return this.serverInfo;
	}


	@Override
	public boolean isActive() {

		if (socket == null)
			return false;
		// closeConnection nulls the socket, so a closed session reports false here.
		return !(socket.isClosed() || socket.isConnected() == false);

	}


	@Override
	public void openSession() {

		new Thread("connectionThread") {
			@Override
			public void run() {

				// Only status 7, the value closeSession sets, allows a connect to start; because
				// status 1 is set right after this check, a second call made while one is in
				// progress returns at once.
				if (getSessionStatus() != 7)
					return;

				try {
					setSessionStatus(1);
					// The timer fires connTask after the configured timeout; stopConnTimer runs on
					// success and again in finally, so the timer is stopped on every exit path.
					startConnTimer();
					setSessionStatus(3);
					connector = new Connector(serverInfo);
					connector.connect();

					Socket socket = connector.getSocket();

					if (socket == null) {
						if (connTask != null)
							setSessionStatus(8);
						return;
					}

					SocketConnection.this.socket = socket;

					// closeSession ran while the connection was being made, so the new socket is
					// closed instead of being used.
					if (forceClose) {
						closeConnection();
						return;
					}

					SocketConnection.this.socket.setSendBufferSize(1024);

					// Session type 0 gets a 10 KB receive buffer, the same size as receiveBuffer;
					// every other type gets 1 KB.
					if (getSessionType() == 0)
						SocketConnection.this.socket.setReceiveBufferSize(1024 * 10);
					else
						SocketConnection.this.socket.setReceiveBufferSize(1024);

					inputStream = SocketConnection.this.socket.getInputStream();
					outputStream = SocketConnection.this.socket.getOutputStream();
					stopConnTimer();

					if (SocketConnection.this.socket != null) {
						setConnectedIP(connector.getConnectedIP());
						setPort(connector.getConnectedPort());
						serverInfo.setConnectedIP(connector.getConnectedIP());
					}

					// Both threads use inputStream and outputStream, so they start only after
					// those fields are assigned.
					startReceiveThread();
					startSendThread();

				} catch (UnknownHostException e) {
					Log.info("sendlog", "Socket openSession 1 "+e.getMessage()+","+(connTask == null?true:false));
					e.printStackTrace();
					if (connTask != null)
						setSessionStatus(8);
				} catch (IOException e) {
					Log.info("sendlog", "Socket openSession 2 "+e.getMessage()+","+(connTask == null?true:false));
					e.printStackTrace();
					if (connTask != null)
						setSessionStatus(8);
				} catch (Exception e) {
					Log.info("sendlog", "Socket openSession 3 "+e.getMessage()+","+(connTask == null?true:false));
					e.printStackTrace();
					if (connTask != null)
						setSessionStatus(8);
				}finally {
					stopConnTimer();
				}
			}
		}.start();

	}

	/**
	 * Queues a packet for the send thread.
	 */
	@Override
	public void send(byte[] buffer, boolean isLongConnection, int zhuid, int packageid) {

		// The byte count is added when the payload is queued, not when it is written, so
		// sendTotalDataUsage includes payloads that may never be sent.
		if (buffer == null)
			return;
		sendTotalDataUsage += buffer.length;
		int total = sendTotalDataUsage + receiveTotalDataUsage;
		if(Log.isEnabled())
			Log.trace(
				"info",
				zhuid,
				-1,
				packageid,
				"Socket_send::info=send buffer.length=" + buffer.length +"B, sendTotalDataUsage="+sendTotalDataUsage
						+ "B, " + (double)sendTotalDataUsage * 1.0 / 1024 + "KB, "+(double)sendTotalDataUsage * 1.0 / 1024/1024+"MB, total="+total+"B, "
					+((double)total * 1/1024) + "KB, " + ((double)total * 1/1024) * 1/1024 + "MB"
				);
		Log.debug("DataUsage", "send frameid="+zhuid+", packageid="+packageid+",buffer.length=" + buffer.length +"B, sendTotalDataUsage="+sendTotalDataUsage
			+ "B, " + (double)sendTotalDataUsage * 1.0 / 1024 + "KB, "+(double)sendTotalDataUsage * 1.0 / 1024/1024+"MB, total="+total+"B, "
				+((double)total * 1/1024) + "KB, " + ((double)total * 1/1024) * 1/1024 + "MB");

		Log.info(TAG, "send frameid="+zhuid+", packageid="+packageid+",buffer.length=" + buffer.length);

		// Offering and notifying under the sendQueue monitor, the same one the send thread waits
		// on, keeps a wake-up from slipping in between its isEmpty check and its wait.
		synchronized (sendQueue) {
			sendQueue.offer(buffer);
			sendQueue.notify();
		}


	}


	@Override
	public ConnectConfig getConnectConfig() {
		return this.connectConfig;
	}


	@Override
	public void setConnectConfig(ConnectConfig config) {
		this.connectConfig = config;
	}


	@Override
	public BaseSession getBaseSession() {
		return this;
	}


	@Override
	public void setAuthState(boolean state) {
		super.setAuthState(state);
	}


	@Override
	public void startConnTimer() {
		connTask = new ConnectTask();
		// connectConfig must be set before connecting. A timeout of 0 means the 5000 ms default.
		connTimer.schedule(connTask, this.connectConfig.getConnectTimeout() != 0 ? this.connectConfig.getConnectTimeout() : 5000L);
	}


	@Override
	public void connect(ServerInfo info) {
		this.serverInfo = info;
		openSession();

	}


	/**
	 * Each stream is shut down on the socket and then closed, and every field is nulled in
	 * finally; a second call therefore does nothing, and I/O errors during teardown do not stop
	 * the remaining steps.
	 */
	private synchronized void closeConnection() {
		if (outputStream != null) {
			try {
				socket.shutdownOutput();
				outputStream.close();
			} catch (IOException e) {
				// ignored, the connection is being torn down
			} finally {
				outputStream = null;
			}

		}

		if (inputStream != null) {
			try {
				socket.shutdownInput();
				inputStream.close();
			} catch (IOException e) {
				// ignored, the connection is being torn down
			} finally {
				inputStream = null;
			}
		}


		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				socket = null;
			}
		}
	}

	public class SendThread extends WorkerThread {

		public SendThread(String tname) {
			super(tname);
		}

		@Override
		public void run() {
			setRunning(true);
			setSessionStatus(4);

			try {
				while (!isStopped()) {
					synchronized (sendQueue) {
						// The emptiness check is repeated after every wake, so a spurious wake-up
						// simply waits again; an interrupt leaves the loop only when the stop flag
						// is set.
						while (sendQueue != null && sendQueue.isEmpty()) {
							try {
								sendQueue.wait();
							} catch (InterruptedException e) {

								if (isStopped())
									break;
							}
						}
					}

					if (sendQueue != null && !sendQueue.isEmpty()) {

						byte[] buffer = sendQueue.poll();
						if (buffer != null) {
							// Example: a 300-byte payload becomes a 313-byte packet, header then
							// payload, written and flushed in a single call and followed by data
							// status 11.
							byte[] head = writeHexinPackageProtocol(buffer.length);
							byte[] packet = new byte[head.length + buffer.length];
							System.arraycopy(head, 0, packet, 0, head.length);
							System.arraycopy(buffer, 0, packet, head.length, buffer.length);
							outputStream.write(packet, 0, packet.length);
							outputStream.flush();
							if(Log.isEnabled())
								Log.trace("info", -1, -1, -1, "Socket_SendThread_run::info=send ok");
							setDataStatus(11, SocketConnection.this);
						}
					}
				}
			} catch (IOException e) {
				Log.error(TAG, "Send thread IOException happend");
				e.printStackTrace();
				// Any write failure ends the thread with data status 9.
				setDataStatus(9, SocketConnection.this);

			} catch (Exception ex) {
				Log.error(TAG, "Send thread Exception happend");
				ex.printStackTrace();
				setDataStatus(9, SocketConnection.this);
			} finally {
				// Payloads still queued when the thread exits are discarded and never written.
				if (sendQueue != null)
					sendQueue.clear();
				setRunning(false);
			}
		}
	}


	public class ReceiveThread extends WorkerThread {
		public ReceiveThread(String tname) {
			super(tname);
		}

		@Override
		public void run() {

			setRunning(true);

			while (!isStopped()) {
				try {

					int readLen = 0;
					// wait for four 0xFD marker bytes; end of stream means the server closed the session
					boolean streamOpen = true;
					// Any byte other than 0xFD resets the count, so only four marker bytes in a
					// row begin a header, and stray bytes between packets are skipped.
					while(readLen < 4){
						int temp = inputStream.read();
						if(temp == -1){
							streamOpen = false;
							break;
						}
						if((temp & 0xFF) == 0xFD){
							headerBuffer[readLen] = (byte)temp;
							readLen++;
						}
						else
						{
							readLen = 0;
						}
					}

					if(!streamOpen)
					{
						Log.error(TAG, "Sever disconnect the session");
						// A clean end of stream and a read error both report data status 10 and
						// end the thread.
						setDataStatus(10, SocketConnection.this);
						break;
					}
					// read the rest of the 13-byte header
					while(readLen < 13){
						int temp = inputStream.read();
						if(temp == -1){
							throw new EOFException("Stream ended inside packet header");
						}
						headerBuffer[readLen] = (byte) temp;
						readLen++;
					}

					// A header with a nonzero terminator is dropped and the marker scan resumes,
					// so the payload that follows is skipped as noise until four markers appear
					// again.
					if(headerBuffer[12] != 0x00)
					{
						continue;
					}

					// payload length as eight hex digits
					String lengthHex = new String(headerBuffer, 4, 8);
					int length = 0;
					try{
						// Example: "0000012c" parses to 300. Digits that are not hex, or that
						// parse to zero or less, drop the header the same way.
						length = Integer.parseInt(lengthHex, 16);
						if(length <= 0)
						{
							continue;
						}
					}catch(NumberFormatException e)
					{
						e.printStackTrace();
						continue;
					}

					byte[] realBuffer = receiveBuffer;

					// A payload too large for the remaining heap reports data status 13 and skips
					// its header, leaving its bytes to be scanned as noise.
					if(length > receiveBuffer.length)
					{

					    long usedMem = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
						if(length >= Runtime.getRuntime().maxMemory() - usedMem){
						    setDataStatus(13, SocketConnection.this);
							Log.info(TAG, "Receive thread insufficient memory.");
	            			continue;
						}
					}

					readLen = 0;

					// the buffer grows with the bytes that actually arrive
					int totalread = 0;
					// Example: for length 25000 the 10240-byte buffer fills, is copied to 20480
					// bytes, then to min(25000, 40960) = 25000; copies never exceed length, and
					// receiveBuffer itself stays at 10 KB.
					while (totalread < length) {
						if (totalread == realBuffer.length) {
							realBuffer = Arrays.copyOf(realBuffer, (int) Math.min(length, realBuffer.length * 2L));
						}
						// Capping each read at length keeps bytes of the next packet in the
						// stream.
						int limit = Math.min(realBuffer.length, length);
						readLen = inputStream.read(realBuffer, totalread, limit - totalread);
						if (readLen == -1) {
							throw new EOFException("Stream ended inside packet payload");
						}
						totalread += readLen;
					}

					// With no listener set, the payload is read but then dropped and is not added
					// to receiveTotalDataUsage.
					if(sessionDataListener != null)
					{

						try {
							Log.traceFrame(-1, -1, -1, 7, "FRAME_RECEIVE_PACKAGE");
							receiveTotalDataUsage = receiveTotalDataUsage + length;
							Log.info("DataUsage", "dataLen="+length+",receiveTotalDataUsage="+receiveTotalDataUsage+"B, "
								+(double)receiveTotalDataUsage * 1/1024 + "KB, " + (double)receiveTotalDataUsage * 1/1024 * 1/1024 + "M");
							Log.traceFrame(-1, -1, -1, 7, "FRAME_RECEIVE_PACKAGE");
							if(Log.isEnabled())
								Log.trace("info", -1, -1, -1, "Socket_ReceiveThread_run::dataLen="+length+",sessionTpe="+getSessionType());
							// When the payload fit in receiveBuffer, the listener gets that shared
							// array, which the next packet overwrites, so a listener must copy any
							// data it keeps after the call returns.
							sessionDataListener.onReceiveData(realBuffer, 0, length, getSessionType());
						} catch (Exception e) {
							// A listener exception is logged and does not end the receive thread.
							e.printStackTrace();
						}
					}

				} catch (IOException ex) {

					Log.error(TAG, "Receive thread IO exception happend " + ex.getMessage());
					ex.printStackTrace();
					setDataStatus(10, SocketConnection.this);
					break;
				} catch (Exception e) {
					Log.error(TAG, "Receive thread exception happend " + e.getMessage());
					e.printStackTrace();
					setDataStatus(10, SocketConnection.this);
					break;
				}

			}
			setRunning(false);
		}
	}


}
