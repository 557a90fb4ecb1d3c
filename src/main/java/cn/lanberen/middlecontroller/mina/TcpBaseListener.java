/*
 * Empty generic abstract base class that TcpFunction extends.
 */
package cn.lanberen.middlecontroller.mina;

public abstract class TcpBaseListener<T> {
}
