/*
 * A FIFO queue of singly linked nodes that are recycled through an object pool. push appends under
 * pushLock. pop takes popLock and then pushLock, so it never overlaps a push, and it returns the
 * head value, or null when the queue is empty. A null value marks an empty slot, so a pushed null
 * cannot be told apart from emptiness.
 */
package ly.img.android.pesdk.utils;

import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pool.ObjectPool;

public final class NodeQueue<T> {
    private final ObjectPool<Node<T>> pool = new ObjectPool<Node<T>>(10000, Node::new);
    private final ReentrantLock pushLock = new ReentrantLock(true);
    private final ReentrantLock popLock = new ReentrantLock(true);
    private NodeQueue.Node<T> head = new NodeQueue.Node<T>();
    private NodeQueue.Node<T> tail = head;

    public final void push(T obj) {
        ReentrantLock lock = this.pushLock;
        lock.lock();
        try {
            // When nulls are never pushed, an empty tail means the queue is empty and head ==
            // tail, so this node is filled instead of linking a new one.
            if (this.tail.value == null) {
                this.tail.value = obj;
            } else {
                NodeQueue.Node<T> item = this.pool.acquire();
                item.next = null;
                item.value = obj;
                this.tail.next = item;
                this.tail = item;
            }
        } finally {
            lock.unlock();
        }

    }

    /**
     * Reads head without a lock, so the result can be stale while a push or pop is running.
     */
    public final boolean isNotEmpty() {
        return this.head.value != null;
    }

    public final T pop() {
        T v;
        NodeQueue.Node<T> released = null;

        try {
            ReentrantLock lock = this.popLock;
            lock.lock();
            this.pushLock.lock();

            try {
                NodeQueue.Node<T> next = this.head.next;
                v = this.head.value;
                // With a successor, the old head is unlinked and cleared for recycling. Without
                // one, the single node stays as both head and tail and is only emptied.
                if (next != null) {
                    this.head.next = null;
                    this.head.value = null;
                    released = this.head;
                    this.head = next;
                } else {
                    this.head.value = null;
                }
            } finally {
                this.pushLock.unlock();
                lock.unlock();
            }
        } finally {
            // The node goes back to the pool after both locks are released, keeping the pool work
            // outside the critical section.
            if (released != null) {
                this.pool.release(released);
            }

        }

        return v;
    }

    public static final class Node<T> {
        public T value;
        public NodeQueue.Node<T> next;
    }
}
