/*
 * Keeps named, process-wide FIFO queues of TcpPackage, each created on first lookup. enqueue never
 * blocks, while dequeue blocks until a package arrives. TcpClient.send and its WriteThread meet
 * through the queue named "TCPQueue" plus the client's data tag.
 */
package com.qiniu.adf.socket;

import com.qiniu.adf.socket.packages.TcpPackage;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class TcpQueue {

    private static HashMap<String, TcpQueue> queues = new HashMap<String, TcpQueue>();

    private LinkedBlockingQueue<TcpPackage> packets = null;

    public TcpQueue() {
        packets = new LinkedBlockingQueue<TcpPackage>();
    }

    public static TcpQueue getInstance(String name) {
        // Double-checked creation: the lock is taken only when the name is missing, and the check
        // is repeated inside it so a queue is never created twice.
        if (queues.get(name) == null)
            synchronized (TcpQueue.class) {
                if (queues.get(name) == null)
                    queues.put(name, new TcpQueue());
            }
        return queues.get(name);
    }

    public void enqueue(TcpPackage data) {
        // The queue is unbounded, so offer does not reject packages for lack of capacity.
        packets.offer(data);
    }

    public TcpPackage dequeue() throws InterruptedException {
        // Waits for a package and throws InterruptedException if the waiting thread is
        // interrupted.
        return packets.take();
    }

    public void clear() {
        // Discards packages that have been queued but not yet taken.
        packets.clear();
    }

}
