/*
 * Describes a gRPC service with five unary calls, each answered by an AckResponse, and wires it
 * for both client and server. Each call's MethodDescriptor is built lazily the first time it is
 * needed, then cached and shared by the three client stub kinds (async, blocking, future), by the
 * server base class and by the service descriptor. On the server side, bindService pairs each
 * descriptor with a MethodHandlers object whose integer id selects the overridable method to run.
 * The descriptor suppliers connect the runtime descriptors to the protobuf file descriptor in
 * HomeBaseAccess, so tools that inspect the schema can find the service and each method.
 */
package com.melvoria.homebaseaccess.grpc;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Holder for static members only; the descriptors and stubs below are reached through its static
 * getters and factory methods.
 */
public final class HomeBaseAccessServiceGrpc {

  /**
   * The private constructor blocks instantiation, so all access goes through the static members.
   */
  private HomeBaseAccessServiceGrpc() {}

  /**
   * Fully qualified, package included. Each full method name is this plus "/" plus the method,
   * e.g. "com.melvoria.homebaseaccess.grpc.HomeBaseAccessService/RequestAccess". Client and
   * server must agree on it exactly.
   */
  public static final java.lang.String SERVICE_NAME = "com.melvoria.homebaseaccess.grpc.HomeBaseAccessService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<HomeBaseAccess.HomeBaseRequest,
      HomeBaseAccess.AckResponse> getRequestAccessMethod;

  /**
   * Returns the shared descriptor for RequestAccess, building it on first use with double-checked
   * locking; later calls return the same instance without taking the lock.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "RequestAccess",
      requestType = HomeBaseAccess.HomeBaseRequest.class,
      responseType = HomeBaseAccess.AckResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HomeBaseAccess.HomeBaseRequest,
      HomeBaseAccess.AckResponse> getRequestAccessMethod() {
    // The volatile field is read into a local once, so the null check and the return see the same
    // value and the field is not read again after the check.
    io.grpc.MethodDescriptor<HomeBaseAccess.HomeBaseRequest, HomeBaseAccess.AckResponse> getRequestAccessMethod;
    // Fast path: once the descriptor exists, no lock is taken.
    if ((getRequestAccessMethod = HomeBaseAccessServiceGrpc.getRequestAccessMethod) == null) {
      // All five descriptor getters and getServiceDescriptor lock on the same class monitor, so
      // only one thread builds any of them at a time.
      synchronized (HomeBaseAccessServiceGrpc.class) {
        // Second check inside the lock, because another thread may have built the descriptor while
        // this one was waiting; without it two different instances could be published.
        if ((getRequestAccessMethod = HomeBaseAccessServiceGrpc.getRequestAccessMethod) == null) {
          // Writes both the local and the volatile field, so other threads see a fully built
          // descriptor. The full name comes out as SERVICE_NAME + "/" + "RequestAccess".
          // Marshallers made from the default instances turn messages into protobuf bytes and
          // back, and the schema supplier lets reflection find the matching proto method.
          HomeBaseAccessServiceGrpc.getRequestAccessMethod = getRequestAccessMethod =
              io.grpc.MethodDescriptor.<HomeBaseAccess.HomeBaseRequest, HomeBaseAccess.AckResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "RequestAccess"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HomeBaseAccess.HomeBaseRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HomeBaseAccess.AckResponse.getDefaultInstance()))
              .setSchemaDescriptor(new HomeBaseAccessServiceMethodDescriptorSupplier("RequestAccess"))
              .build();
        }
      }
    }
    // Returns the local, never a second read of the field, which could differ under a race only in
    // theory but is kept consistent here.
    return getRequestAccessMethod;
  }

  /**
   * Stays null until getReleaseAccessMethod first runs; volatile so the value written inside the
   * lock is seen by threads that skip the lock.
   */
  private static volatile io.grpc.MethodDescriptor<HomeBaseAccess.ReleaseRequest,
      HomeBaseAccess.AckResponse> getReleaseAccessMethod;

  /**
   * Same lazy, double-checked construction as getRequestAccessMethod, for ReleaseAccess, whose
   * request type is ReleaseRequest.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ReleaseAccess",
      requestType = HomeBaseAccess.ReleaseRequest.class,
      responseType = HomeBaseAccess.AckResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HomeBaseAccess.ReleaseRequest,
      HomeBaseAccess.AckResponse> getReleaseAccessMethod() {
    io.grpc.MethodDescriptor<HomeBaseAccess.ReleaseRequest, HomeBaseAccess.AckResponse> getReleaseAccessMethod;
    if ((getReleaseAccessMethod = HomeBaseAccessServiceGrpc.getReleaseAccessMethod) == null) {
      synchronized (HomeBaseAccessServiceGrpc.class) {
        if ((getReleaseAccessMethod = HomeBaseAccessServiceGrpc.getReleaseAccessMethod) == null) {
          HomeBaseAccessServiceGrpc.getReleaseAccessMethod = getReleaseAccessMethod =
              io.grpc.MethodDescriptor.<HomeBaseAccess.ReleaseRequest, HomeBaseAccess.AckResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ReleaseAccess"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HomeBaseAccess.ReleaseRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HomeBaseAccess.AckResponse.getDefaultInstance()))
              .setSchemaDescriptor(new HomeBaseAccessServiceMethodDescriptorSupplier("ReleaseAccess"))
              .build();
        }
      }
    }
    return getReleaseAccessMethod;
  }

  /**
   * Cache for the SendStatus descriptor, null until the first getter call.
   */
  private static volatile io.grpc.MethodDescriptor<HomeBaseAccess.StatusRequest,
      HomeBaseAccess.AckResponse> getSendStatusMethod;

  /**
   * Builds the SendStatus descriptor lazily. SendStatus, SendHiderStatus and SendSeekerStatus all
   * take a StatusRequest, so only the method name tells them apart on the wire; a wrong name in
   * any one of them would route calls to another handler without any type error.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "SendStatus",
      requestType = HomeBaseAccess.StatusRequest.class,
      responseType = HomeBaseAccess.AckResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HomeBaseAccess.StatusRequest,
      HomeBaseAccess.AckResponse> getSendStatusMethod() {
    io.grpc.MethodDescriptor<HomeBaseAccess.StatusRequest, HomeBaseAccess.AckResponse> getSendStatusMethod;
    if ((getSendStatusMethod = HomeBaseAccessServiceGrpc.getSendStatusMethod) == null) {
      synchronized (HomeBaseAccessServiceGrpc.class) {
        if ((getSendStatusMethod = HomeBaseAccessServiceGrpc.getSendStatusMethod) == null) {
          HomeBaseAccessServiceGrpc.getSendStatusMethod = getSendStatusMethod =
              io.grpc.MethodDescriptor.<HomeBaseAccess.StatusRequest, HomeBaseAccess.AckResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SendStatus"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HomeBaseAccess.StatusRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HomeBaseAccess.AckResponse.getDefaultInstance()))
              .setSchemaDescriptor(new HomeBaseAccessServiceMethodDescriptorSupplier("SendStatus"))
              .build();
        }
      }
    }
    return getSendStatusMethod;
  }

  /**
   * Cache for the SendHiderStatus descriptor, filled once under the class lock.
   */
  private static volatile io.grpc.MethodDescriptor<HomeBaseAccess.StatusRequest,
      HomeBaseAccess.AckResponse> getSendHiderStatusMethod;

  /**
   * Lazy getter for SendHiderStatus; same request and response types as SendStatus, with a
   * different full method name.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "SendHiderStatus",
      requestType = HomeBaseAccess.StatusRequest.class,
      responseType = HomeBaseAccess.AckResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HomeBaseAccess.StatusRequest,
      HomeBaseAccess.AckResponse> getSendHiderStatusMethod() {
    io.grpc.MethodDescriptor<HomeBaseAccess.StatusRequest, HomeBaseAccess.AckResponse> getSendHiderStatusMethod;
    if ((getSendHiderStatusMethod = HomeBaseAccessServiceGrpc.getSendHiderStatusMethod) == null) {
      synchronized (HomeBaseAccessServiceGrpc.class) {
        if ((getSendHiderStatusMethod = HomeBaseAccessServiceGrpc.getSendHiderStatusMethod) == null) {
          HomeBaseAccessServiceGrpc.getSendHiderStatusMethod = getSendHiderStatusMethod =
              io.grpc.MethodDescriptor.<HomeBaseAccess.StatusRequest, HomeBaseAccess.AckResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SendHiderStatus"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HomeBaseAccess.StatusRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HomeBaseAccess.AckResponse.getDefaultInstance()))
              .setSchemaDescriptor(new HomeBaseAccessServiceMethodDescriptorSupplier("SendHiderStatus"))
              .build();
        }
      }
    }
    return getSendHiderStatusMethod;
  }

  /**
   * Cache for the SendSeekerStatus descriptor, filled once under the class lock.
   */
  private static volatile io.grpc.MethodDescriptor<HomeBaseAccess.StatusRequest,
      HomeBaseAccess.AckResponse> getSendSeekerStatusMethod;

  /**
   * Lazy getter for SendSeekerStatus, the last of the five descriptors that getServiceDescriptor
   * adds.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "SendSeekerStatus",
      requestType = HomeBaseAccess.StatusRequest.class,
      responseType = HomeBaseAccess.AckResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HomeBaseAccess.StatusRequest,
      HomeBaseAccess.AckResponse> getSendSeekerStatusMethod() {
    io.grpc.MethodDescriptor<HomeBaseAccess.StatusRequest, HomeBaseAccess.AckResponse> getSendSeekerStatusMethod;
    if ((getSendSeekerStatusMethod = HomeBaseAccessServiceGrpc.getSendSeekerStatusMethod) == null) {
      synchronized (HomeBaseAccessServiceGrpc.class) {
        if ((getSendSeekerStatusMethod = HomeBaseAccessServiceGrpc.getSendSeekerStatusMethod) == null) {
          HomeBaseAccessServiceGrpc.getSendSeekerStatusMethod = getSendSeekerStatusMethod =
              io.grpc.MethodDescriptor.<HomeBaseAccess.StatusRequest, HomeBaseAccess.AckResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SendSeekerStatus"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HomeBaseAccess.StatusRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HomeBaseAccess.AckResponse.getDefaultInstance()))
              .setSchemaDescriptor(new HomeBaseAccessServiceMethodDescriptorSupplier("SendSeekerStatus"))
              .build();
        }
      }
    }
    return getSendSeekerStatusMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static HomeBaseAccessServiceStub newStub(io.grpc.Channel channel) {
    // The returned stub sends calls on the given channel and reports results through a
    // StreamObserver, so the calling thread is not blocked.
    return new HomeBaseAccessServiceStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static HomeBaseAccessServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // The returned stub makes each call wait on the calling thread until the response or an error
    // arrives.
    return new HomeBaseAccessServiceBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static HomeBaseAccessServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // The returned stub hands back a ListenableFuture for each call, for callers that chain
    // callbacks.
    return new HomeBaseAccessServiceFutureStub(channel);
  }

  /**
   * Base class for the server implementation of the service HomeBaseAccessService.
   */
  public static abstract class HomeBaseAccessServiceImplBase
      implements io.grpc.BindableService {

    /**
     * <pre>
     * HomeBase 접근권 요청
     * </pre>
     */
    public void requestAccess(HomeBaseAccess.HomeBaseRequest request,
        io.grpc.stub.StreamObserver<HomeBaseAccess.AckResponse> responseObserver) {
      // Default behaviour when a subclass does not override: the call is answered with an
      // UNIMPLEMENTED status, so the client gets an error and does not hang.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getRequestAccessMethod(), responseObserver);
    }

    /**
     * <pre>
     * HomeBase 접근권 해제
     * </pre>
     */
    public void releaseAccess(HomeBaseAccess.ReleaseRequest request,
        io.grpc.stub.StreamObserver<HomeBaseAccess.AckResponse> responseObserver) {
      // Answers UNIMPLEMENTED unless overridden; an override must finish the call by calling
      // onNext and onCompleted, or onError, on responseObserver.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getReleaseAccessMethod(), responseObserver);
    }

    /**
     * <pre>
     * HomeBase 전용 상태 알림 (일반 상태)
     * </pre>
     */
    public void sendStatus(HomeBaseAccess.StatusRequest request,
        io.grpc.stub.StreamObserver<HomeBaseAccess.AckResponse> responseObserver) {
      // Answers UNIMPLEMENTED unless a subclass overrides sendStatus.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSendStatusMethod(), responseObserver);
    }

    /**
     * <pre>
     * HomeBase 전용 상태 알림 (은신처 상태)
     * </pre>
     */
    public void sendHiderStatus(HomeBaseAccess.StatusRequest request,
        io.grpc.stub.StreamObserver<HomeBaseAccess.AckResponse> responseObserver) {
      // Answers UNIMPLEMENTED unless a subclass overrides sendHiderStatus.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSendHiderStatusMethod(), responseObserver);
    }

    /**
     * <pre>
     * HomeBase 전용 상태 알림 (해커 상태)
     * </pre>
     */
    public void sendSeekerStatus(HomeBaseAccess.StatusRequest request,
        io.grpc.stub.StreamObserver<HomeBaseAccess.AckResponse> responseObserver) {
      // Answers UNIMPLEMENTED unless a subclass overrides sendSeekerStatus.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSendSeekerStatusMethod(), responseObserver);
    }

    /**
     * Final, so subclasses override the five call methods and not the routing. Each addMethod
     * pairs a descriptor with a MethodHandlers carrying this instance and a METHODID constant, and
     * the pair must agree: a wrong id would run another method with a mismatched cast. Starting
     * from getServiceDescriptor makes the server definition list the same five methods as the
     * descriptor.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getRequestAccessMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HomeBaseAccess.HomeBaseRequest,
                HomeBaseAccess.AckResponse>(
                  this, METHODID_REQUEST_ACCESS)))
          .addMethod(
            getReleaseAccessMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HomeBaseAccess.ReleaseRequest,
                HomeBaseAccess.AckResponse>(
                  this, METHODID_RELEASE_ACCESS)))
          .addMethod(
            getSendStatusMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HomeBaseAccess.StatusRequest,
                HomeBaseAccess.AckResponse>(
                  this, METHODID_SEND_STATUS)))
          .addMethod(
            getSendHiderStatusMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HomeBaseAccess.StatusRequest,
                HomeBaseAccess.AckResponse>(
                  this, METHODID_SEND_HIDER_STATUS)))
          .addMethod(
            getSendSeekerStatusMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HomeBaseAccess.StatusRequest,
                HomeBaseAccess.AckResponse>(
                  this, METHODID_SEND_SEEKER_STATUS)))
          .build();
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service HomeBaseAccessService.
   */
  public static final class HomeBaseAccessServiceStub
      extends io.grpc.stub.AbstractStub<HomeBaseAccessServiceStub> {
    /**
     * Private, so clients obtain instances only through newStub.
     */
    private HomeBaseAccessServiceStub(io.grpc.Channel channel) {
      super(channel);
    }

    private HomeBaseAccessServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // Keeps the channel and call options; getChannel and getCallOptions return them when a call
      // is made.
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this from its with... methods (deadline, executor and similar) to make a
     * copy with changed CallOptions that shares the same channel.
     */
    @java.lang.Override
    protected HomeBaseAccessServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new HomeBaseAccessServiceStub(channel, callOptions);
    }

    /**
     * <pre>
     * HomeBase 접근권 요청
     * </pre>
     */
    public void requestAccess(HomeBaseAccess.HomeBaseRequest request,
        io.grpc.stub.StreamObserver<HomeBaseAccess.AckResponse> responseObserver) {
      // A new ClientCall is created for every invocation with this stub's current options. The
      // method returns at once, and the response, or the error status, is later delivered to
      // responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getRequestAccessMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * HomeBase 접근권 해제
     * </pre>
     */
    public void releaseAccess(HomeBaseAccess.ReleaseRequest request,
        io.grpc.stub.StreamObserver<HomeBaseAccess.AckResponse> responseObserver) {
      // Same asynchronous pattern for ReleaseAccess; the ReleaseRequest reaches the server handler
      // registered under METHODID_RELEASE_ACCESS.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getReleaseAccessMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * HomeBase 전용 상태 알림 (일반 상태)
     * </pre>
     */
    public void sendStatus(HomeBaseAccess.StatusRequest request,
        io.grpc.stub.StreamObserver<HomeBaseAccess.AckResponse> responseObserver) {
      // Asynchronous SendStatus call; its result arrives only through responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSendStatusMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * HomeBase 전용 상태 알림 (은신처 상태)
     * </pre>
     */
    public void sendHiderStatus(HomeBaseAccess.StatusRequest request,
        io.grpc.stub.StreamObserver<HomeBaseAccess.AckResponse> responseObserver) {
      // Asynchronous SendHiderStatus call, using the same StatusRequest type as SendStatus.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSendHiderStatusMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * HomeBase 전용 상태 알림 (해커 상태)
     * </pre>
     */
    public void sendSeekerStatus(HomeBaseAccess.StatusRequest request,
        io.grpc.stub.StreamObserver<HomeBaseAccess.AckResponse> responseObserver) {
      // Asynchronous SendSeekerStatus call, using the same StatusRequest type as SendStatus.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSendSeekerStatusMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service HomeBaseAccessService.
   */
  public static final class HomeBaseAccessServiceBlockingStub
      extends io.grpc.stub.AbstractStub<HomeBaseAccessServiceBlockingStub> {
    /**
     * Private, so clients obtain instances only through newBlockingStub.
     */
    private HomeBaseAccessServiceBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private HomeBaseAccessServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Used by AbstractStub's with... methods to copy this blocking stub with new CallOptions.
     */
    @java.lang.Override
    protected HomeBaseAccessServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new HomeBaseAccessServiceBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * HomeBase 접근권 요청
     * </pre>
     */
    public HomeBaseAccess.AckResponse requestAccess(HomeBaseAccess.HomeBaseRequest request) {
      // Blocks until the server answers; a non-OK status is thrown as a StatusRuntimeException and
      // not returned, so callers handle errors with try/catch.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getRequestAccessMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * HomeBase 접근권 해제
     * </pre>
     */
    public HomeBaseAccess.AckResponse releaseAccess(HomeBaseAccess.ReleaseRequest request) {
      // Blocking ReleaseAccess; it returns the AckResponse or throws on a failed status.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getReleaseAccessMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * HomeBase 전용 상태 알림 (일반 상태)
     * </pre>
     */
    public HomeBaseAccess.AckResponse sendStatus(HomeBaseAccess.StatusRequest request) {
      // Blocking SendStatus; a deadline set in the call options ends the wait with
      // DEADLINE_EXCEEDED.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSendStatusMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * HomeBase 전용 상태 알림 (은신처 상태)
     * </pre>
     */
    public HomeBaseAccess.AckResponse sendHiderStatus(HomeBaseAccess.StatusRequest request) {
      // Blocking SendHiderStatus with the same error handling as the other blocking calls.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSendHiderStatusMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * HomeBase 전용 상태 알림 (해커 상태)
     * </pre>
     */
    public HomeBaseAccess.AckResponse sendSeekerStatus(HomeBaseAccess.StatusRequest request) {
      // Blocking SendSeekerStatus with the same error handling as the other blocking calls.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSendSeekerStatusMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service HomeBaseAccessService.
   */
  public static final class HomeBaseAccessServiceFutureStub
      extends io.grpc.stub.AbstractStub<HomeBaseAccessServiceFutureStub> {
    /**
     * Private, so clients obtain instances only through newFutureStub.
     */
    private HomeBaseAccessServiceFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private HomeBaseAccessServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Used by AbstractStub's with... methods to copy this future stub with new CallOptions.
     */
    @java.lang.Override
    protected HomeBaseAccessServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new HomeBaseAccessServiceFutureStub(channel, callOptions);
    }

    /**
     * <pre>
     * HomeBase 접근권 요청
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<HomeBaseAccess.AckResponse> requestAccess(
        HomeBaseAccess.HomeBaseRequest request) {
      // Starts the call and returns a future right away; the future completes with the
      // AckResponse, or fails with the call's error status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getRequestAccessMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * HomeBase 접근권 해제
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<HomeBaseAccess.AckResponse> releaseAccess(
        HomeBaseAccess.ReleaseRequest request) {
      // Future-based ReleaseAccess; cancelling the returned future cancels the underlying call.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getReleaseAccessMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * HomeBase 전용 상태 알림 (일반 상태)
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<HomeBaseAccess.AckResponse> sendStatus(
        HomeBaseAccess.StatusRequest request) {
      // Future-based SendStatus; it starts a fresh ClientCall for every request.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getSendStatusMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * HomeBase 전용 상태 알림 (은신처 상태)
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<HomeBaseAccess.AckResponse> sendHiderStatus(
        HomeBaseAccess.StatusRequest request) {
      // Future-based SendHiderStatus; it starts a fresh ClientCall for every request.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getSendHiderStatusMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * HomeBase 전용 상태 알림 (해커 상태)
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<HomeBaseAccess.AckResponse> sendSeekerStatus(
        HomeBaseAccess.StatusRequest request) {
      // Future-based SendSeekerStatus; it starts a fresh ClientCall for every request.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getSendSeekerStatusMethod(), getCallOptions()), request);
    }
  }

  /**
   * The ids 0 to 4 are used only as switch labels in MethodHandlers.invoke and as the ids passed
   * in bindService; each must stay unique and appear in both places.
   */
  private static final int METHODID_REQUEST_ACCESS = 0;
  private static final int METHODID_RELEASE_ACCESS = 1;
  private static final int METHODID_SEND_STATUS = 2;
  private static final int METHODID_SEND_HIDER_STATUS = 3;
  private static final int METHODID_SEND_SEEKER_STATUS = 4;

  /**
   * One server-side dispatcher per bound method. It implements all four handler shapes, but
   * bindService wraps every instance with asyncUnaryCall, so only the unary invoke is reached.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The service instance whose overridden methods receive the calls; it is the same object that
     * created this handler in bindService.
     */
    private final HomeBaseAccessServiceImplBase serviceImpl;
    /**
     * Chooses the branch in invoke; it is fixed at construction from one of the METHODID
     * constants.
     */
    private final int methodId;

    MethodHandlers(HomeBaseAccessServiceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * The unchecked casts hold because bindService pairs each id with the descriptor of the
     * matching request type. For example, id 3 comes with the SendHiderStatus descriptor, whose
     * marshaller produces StatusRequest objects, and sendHiderStatus is called with them.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_REQUEST_ACCESS:
          serviceImpl.requestAccess((HomeBaseAccess.HomeBaseRequest) request,
              (io.grpc.stub.StreamObserver<HomeBaseAccess.AckResponse>) responseObserver);
          break;
        case METHODID_RELEASE_ACCESS:
          serviceImpl.releaseAccess((HomeBaseAccess.ReleaseRequest) request,
              (io.grpc.stub.StreamObserver<HomeBaseAccess.AckResponse>) responseObserver);
          break;
        case METHODID_SEND_STATUS:
          serviceImpl.sendStatus((HomeBaseAccess.StatusRequest) request,
              (io.grpc.stub.StreamObserver<HomeBaseAccess.AckResponse>) responseObserver);
          break;
        case METHODID_SEND_HIDER_STATUS:
          serviceImpl.sendHiderStatus((HomeBaseAccess.StatusRequest) request,
              (io.grpc.stub.StreamObserver<HomeBaseAccess.AckResponse>) responseObserver);
          break;
        case METHODID_SEND_SEEKER_STATUS:
          serviceImpl.sendSeekerStatus((HomeBaseAccess.StatusRequest) request,
              (io.grpc.stub.StreamObserver<HomeBaseAccess.AckResponse>) responseObserver);
          break;
        // Reached only when an id has no case here, which signals a mismatch between the constants
        // and this switch.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Streaming entry point. The service has no streaming calls, so every id falls to the default
     * case and throws.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Shared base for the schema suppliers. It resolves the file descriptor, then the service within
   * it by its short proto name, not by SERVICE_NAME.
   */
  private static abstract class HomeBaseAccessServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    HomeBaseAccessServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // The descriptor of the proto file that HomeBaseAccess holds, from which the service and
      // method descriptors are looked up.
      return HomeBaseAccess.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks up the service by its unqualified name; findServiceByName returns null when no
      // service of that name is in the file.
      return getFileDescriptor().findServiceByName("HomeBaseAccessService");
    }
  }

  /**
   * Attached to the ServiceDescriptor in getServiceDescriptor, so reflection can reach the whole
   * proto file from the service.
   */
  private static final class HomeBaseAccessServiceFileDescriptorSupplier
      extends HomeBaseAccessServiceBaseDescriptorSupplier {
    HomeBaseAccessServiceFileDescriptorSupplier() {}
  }

  /**
   * Attached to each MethodDescriptor through setSchemaDescriptor; it adds a lookup of one method
   * by name.
   */
  private static final class HomeBaseAccessServiceMethodDescriptorSupplier
      extends HomeBaseAccessServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * Short method name such as "SendStatus"; it must match the name used in the proto definition,
     * or the lookup below finds nothing.
     */
    private final java.lang.String methodName;

    HomeBaseAccessServiceMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves service, then method, on every call and does not cache the result;
      // findMethodByName returns null for an unknown name.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached service descriptor, null until the first call to getServiceDescriptor.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds, once, the ServiceDescriptor that lists all five methods, using the same double-checked
   * locking as the method getters. Both bindService and reflection rely on it.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Single volatile read into a local, so the check and the return agree.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      // The method getters called inside also take this class monitor; Java monitors are
      // reentrant, so the nested locking does not deadlock.
      synchronized (HomeBaseAccessServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Each addMethod call may build its descriptor here on first use. Every descriptor's
          // full name must begin with SERVICE_NAME, or the builder rejects it.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new HomeBaseAccessServiceFileDescriptorSupplier())
              .addMethod(getRequestAccessMethod())
              .addMethod(getReleaseAccessMethod())
              .addMethod(getSendStatusMethod())
              .addMethod(getSendHiderStatusMethod())
              .addMethod(getSendSeekerStatusMethod())
              .build();
        }
      }
    }
    return result;
  }
}
