/*
 * Defines the client and server plumbing for a unary gRPC service with seven calls: Election,
 * Victory, MarkAsParticipant, CleanParticipants, SendAllParticipants, EndElection and
 * ResetElection. Each call's MethodDescriptor is built lazily, once, under a lock on this class.
 * The same descriptor is then shared by the async, blocking and future client stubs and by the
 * server binding. On the server, a subclass of ElectionServiceImplBase overrides the handlers, and
 * bindService wraps each one in a MethodHandlers with an integer id that invoke switches on to
 * reach the right override. The descriptor suppliers tie every descriptor back to the protobuf
 * schema returned by Election.getDescriptor().
 */
package com.melvoria.election.grpc;

import static io.grpc.MethodDescriptor.generateFullMethodName;

public final class ElectionServiceGrpc {

  /**
   * The private constructor keeps the outer class from being instantiated; every member is static
   * or a nested type.
   */
  private ElectionServiceGrpc() {}

  /**
   * Serves as the prefix of each RpcMethod annotation's full name and as the name of the
   * ServiceDescriptor. Each builder repeats the same literal, so any rename must touch both
   * places. For example, the Election call's full name becomes
   * "com.melvoria.election.grpc.ElectionService/Election".
   */
  public static final String SERVICE_NAME = "com.melvoria.election.grpc.ElectionService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<Election.ElectionRequest,
      Election.ElectionResponse> getElectionMethod;

  /**
   * The annotation records the full name, message types and UNARY kind for tools that scan
   * annotations. Its fullMethodName must stay equal to the name the builder below passes to
   * generateFullMethodName.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "Election",
      requestType = Election.ElectionRequest.class,
      responseType = Election.ElectionResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<Election.ElectionRequest,
      Election.ElectionResponse> getElectionMethod() {
    // The volatile field is read once into this local, so after the descriptor exists, the fast
    // path costs one volatile read and takes no lock.
    io.grpc.MethodDescriptor<Election.ElectionRequest, Election.ElectionResponse> getElectionMethod;
    // First check without the lock; once the field is set, every later call returns here without
    // synchronizing.
    if ((getElectionMethod = ElectionServiceGrpc.getElectionMethod) == null) {
      // All seven method getters and getServiceDescriptor lock on the same class object, so
      // first-time construction is serialized across all of them.
      synchronized (ElectionServiceGrpc.class) {
        // Re-checked under the lock because another thread may have finished building between the
        // unlocked check and acquiring the monitor. Without this check a second descriptor would
        // be built and overwrite the first.
        if ((getElectionMethod = ElectionServiceGrpc.getElectionMethod) == null) {
          // The chained assignment writes the volatile field only after build() returns, so other
          // threads never see a half-built descriptor. The protobuf marshallers use each message
          // type's default instance to parse incoming bytes. The schema supplier names the method
          // so the protobuf MethodDescriptor can be looked up later.
          ElectionServiceGrpc.getElectionMethod = getElectionMethod =
              io.grpc.MethodDescriptor.<Election.ElectionRequest, Election.ElectionResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "com.melvoria.election.grpc.ElectionService", "Election"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Election.ElectionRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Election.ElectionResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ElectionServiceMethodDescriptorSupplier("Election"))
              .build();
        }
      }
    }
    // After the first call this returns the same instance every time, which is what the stubs and
    // bindService rely on.
    return getElectionMethod;
  }

  /**
   * Stays null until the first call to getVictoryMethod; it must be volatile for the
   * double-checked publication in that getter to work.
   */
  private static volatile io.grpc.MethodDescriptor<Election.VictoryRequest,
      Election.VictoryResponse> getVictoryMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "Victory",
      requestType = Election.VictoryRequest.class,
      responseType = Election.VictoryResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<Election.VictoryRequest,
      Election.VictoryResponse> getVictoryMethod() {
    // Same double-checked pattern as getElectionMethod, here pairing VictoryRequest with
    // VictoryResponse under the name "Victory".
    io.grpc.MethodDescriptor<Election.VictoryRequest, Election.VictoryResponse> getVictoryMethod;
    if ((getVictoryMethod = ElectionServiceGrpc.getVictoryMethod) == null) {
      synchronized (ElectionServiceGrpc.class) {
        if ((getVictoryMethod = ElectionServiceGrpc.getVictoryMethod) == null) {
          ElectionServiceGrpc.getVictoryMethod = getVictoryMethod =
              io.grpc.MethodDescriptor.<Election.VictoryRequest, Election.VictoryResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "com.melvoria.election.grpc.ElectionService", "Victory"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Election.VictoryRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Election.VictoryResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ElectionServiceMethodDescriptorSupplier("Victory"))
              .build();
        }
      }
    }
    return getVictoryMethod;
  }

  /**
   * Null until getMarkAsParticipantMethod first runs. The request type is ParticipantRequest and
   * the response type is ParticipateResponse; the two names differ.
   */
  private static volatile io.grpc.MethodDescriptor<Election.ParticipantRequest,
      Election.ParticipateResponse> getMarkAsParticipantMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "MarkAsParticipant",
      requestType = Election.ParticipantRequest.class,
      responseType = Election.ParticipateResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<Election.ParticipantRequest,
      Election.ParticipateResponse> getMarkAsParticipantMethod() {
    // Double-checked lazy build as above; the marshallers must match ParticipantRequest and
    // ParticipateResponse exactly, or the casts in MethodHandlers.invoke would fail.
    io.grpc.MethodDescriptor<Election.ParticipantRequest, Election.ParticipateResponse> getMarkAsParticipantMethod;
    if ((getMarkAsParticipantMethod = ElectionServiceGrpc.getMarkAsParticipantMethod) == null) {
      synchronized (ElectionServiceGrpc.class) {
        if ((getMarkAsParticipantMethod = ElectionServiceGrpc.getMarkAsParticipantMethod) == null) {
          ElectionServiceGrpc.getMarkAsParticipantMethod = getMarkAsParticipantMethod =
              io.grpc.MethodDescriptor.<Election.ParticipantRequest, Election.ParticipateResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "com.melvoria.election.grpc.ElectionService", "MarkAsParticipant"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Election.ParticipantRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Election.ParticipateResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ElectionServiceMethodDescriptorSupplier("MarkAsParticipant"))
              .build();
        }
      }
    }
    return getMarkAsParticipantMethod;
  }

  /**
   * Lazily set descriptor for CleanParticipants. Its response, ElectionAckResponse, is shared with
   * SendAllParticipants, EndElection and ResetElection.
   */
  private static volatile io.grpc.MethodDescriptor<Election.CleanParticipantsRequest,
      Election.ElectionAckResponse> getCleanParticipantsMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "CleanParticipants",
      requestType = Election.CleanParticipantsRequest.class,
      responseType = Election.ElectionAckResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<Election.CleanParticipantsRequest,
      Election.ElectionAckResponse> getCleanParticipantsMethod() {
    // Same locking pattern; only the request type CleanParticipantsRequest sets this call apart
    // from the other acknowledgement-returning calls.
    io.grpc.MethodDescriptor<Election.CleanParticipantsRequest, Election.ElectionAckResponse> getCleanParticipantsMethod;
    if ((getCleanParticipantsMethod = ElectionServiceGrpc.getCleanParticipantsMethod) == null) {
      synchronized (ElectionServiceGrpc.class) {
        if ((getCleanParticipantsMethod = ElectionServiceGrpc.getCleanParticipantsMethod) == null) {
          ElectionServiceGrpc.getCleanParticipantsMethod = getCleanParticipantsMethod =
              io.grpc.MethodDescriptor.<Election.CleanParticipantsRequest, Election.ElectionAckResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "com.melvoria.election.grpc.ElectionService", "CleanParticipants"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Election.CleanParticipantsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Election.ElectionAckResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ElectionServiceMethodDescriptorSupplier("CleanParticipants"))
              .build();
        }
      }
    }
    return getCleanParticipantsMethod;
  }

  /**
   * Lazily set descriptor for SendAllParticipants. It takes the plural ParticipantsRequest, which
   * is a different message from the ParticipantRequest used by MarkAsParticipant.
   */
  private static volatile io.grpc.MethodDescriptor<Election.ParticipantsRequest,
      Election.ElectionAckResponse> getSendAllParticipantsMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "SendAllParticipants",
      requestType = Election.ParticipantsRequest.class,
      responseType = Election.ElectionAckResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<Election.ParticipantsRequest,
      Election.ElectionAckResponse> getSendAllParticipantsMethod() {
    // Double-checked build under the class lock; the response marshaller again uses
    // ElectionAckResponse.
    io.grpc.MethodDescriptor<Election.ParticipantsRequest, Election.ElectionAckResponse> getSendAllParticipantsMethod;
    if ((getSendAllParticipantsMethod = ElectionServiceGrpc.getSendAllParticipantsMethod) == null) {
      synchronized (ElectionServiceGrpc.class) {
        if ((getSendAllParticipantsMethod = ElectionServiceGrpc.getSendAllParticipantsMethod) == null) {
          ElectionServiceGrpc.getSendAllParticipantsMethod = getSendAllParticipantsMethod =
              io.grpc.MethodDescriptor.<Election.ParticipantsRequest, Election.ElectionAckResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "com.melvoria.election.grpc.ElectionService", "SendAllParticipants"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Election.ParticipantsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Election.ElectionAckResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ElectionServiceMethodDescriptorSupplier("SendAllParticipants"))
              .build();
        }
      }
    }
    return getSendAllParticipantsMethod;
  }

  /**
   * Null until getEndElectionMethod first runs; read and written only inside that getter.
   */
  private static volatile io.grpc.MethodDescriptor<Election.EndElectionRequest,
      Election.ElectionAckResponse> getEndElectionMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "EndElection",
      requestType = Election.EndElectionRequest.class,
      responseType = Election.ElectionAckResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<Election.EndElectionRequest,
      Election.ElectionAckResponse> getEndElectionMethod() {
    // Same pattern, registering "EndElection" with EndElectionRequest in and ElectionAckResponse
    // out.
    io.grpc.MethodDescriptor<Election.EndElectionRequest, Election.ElectionAckResponse> getEndElectionMethod;
    if ((getEndElectionMethod = ElectionServiceGrpc.getEndElectionMethod) == null) {
      synchronized (ElectionServiceGrpc.class) {
        if ((getEndElectionMethod = ElectionServiceGrpc.getEndElectionMethod) == null) {
          ElectionServiceGrpc.getEndElectionMethod = getEndElectionMethod =
              io.grpc.MethodDescriptor.<Election.EndElectionRequest, Election.ElectionAckResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "com.melvoria.election.grpc.ElectionService", "EndElection"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Election.EndElectionRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Election.ElectionAckResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ElectionServiceMethodDescriptorSupplier("EndElection"))
              .build();
        }
      }
    }
    return getEndElectionMethod;
  }

  /**
   * Lazily set descriptor for ResetElection, filled in by the getter below.
   */
  private static volatile io.grpc.MethodDescriptor<Election.ResetElectionRequest,
      Election.ElectionAckResponse> getResetElectionMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ResetElection",
      requestType = Election.ResetElectionRequest.class,
      responseType = Election.ElectionAckResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<Election.ResetElectionRequest,
      Election.ElectionAckResponse> getResetElectionMethod() {
    // The last of the seven getters, using the same double-checked locking; getServiceDescriptor
    // calls it last when it lists the methods.
    io.grpc.MethodDescriptor<Election.ResetElectionRequest, Election.ElectionAckResponse> getResetElectionMethod;
    if ((getResetElectionMethod = ElectionServiceGrpc.getResetElectionMethod) == null) {
      synchronized (ElectionServiceGrpc.class) {
        if ((getResetElectionMethod = ElectionServiceGrpc.getResetElectionMethod) == null) {
          ElectionServiceGrpc.getResetElectionMethod = getResetElectionMethod =
              io.grpc.MethodDescriptor.<Election.ResetElectionRequest, Election.ElectionAckResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "com.melvoria.election.grpc.ElectionService", "ResetElection"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Election.ResetElectionRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Election.ElectionAckResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ElectionServiceMethodDescriptorSupplier("ResetElection"))
              .build();
        }
      }
    }
    return getResetElectionMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static ElectionServiceStub newStub(io.grpc.Channel channel) {
    // Each call wraps the given channel in a new stub with default CallOptions. Per-call settings
    // such as deadlines come from the AbstractStub with-methods, which go through build().
    return new ElectionServiceStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static ElectionServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Calls on the returned stub hold the calling thread until the single response or an error
    // arrives.
    return new ElectionServiceBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static ElectionServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Calls on the returned stub return at once; the future completes with the response or fails
    // with the call's status.
    return new ElectionServiceFutureStub(channel);
  }

  /**
   * Server code extends this class and overrides the calls it supports. Any call left
   * un-overridden still has a default body that answers the client with an UNIMPLEMENTED status.
   */
  public static abstract class ElectionServiceImplBase implements io.grpc.BindableService {

    public void election(Election.ElectionRequest request,
        io.grpc.stub.StreamObserver<Election.ElectionResponse> responseObserver) {
      // Ends the call with an UNIMPLEMENTED status naming the method. A blocking client sees this
      // as a StatusRuntimeException and a future client as a failed future.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getElectionMethod(), responseObserver);
    }

    public void victory(Election.VictoryRequest request,
        io.grpc.stub.StreamObserver<Election.VictoryResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getVictoryMethod(), responseObserver);
    }

    public void markAsParticipant(Election.ParticipantRequest request,
        io.grpc.stub.StreamObserver<Election.ParticipateResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getMarkAsParticipantMethod(), responseObserver);
    }

    public void cleanParticipants(Election.CleanParticipantsRequest request,
        io.grpc.stub.StreamObserver<Election.ElectionAckResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getCleanParticipantsMethod(), responseObserver);
    }

    public void sendAllParticipants(Election.ParticipantsRequest request,
        io.grpc.stub.StreamObserver<Election.ElectionAckResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSendAllParticipantsMethod(), responseObserver);
    }

    public void endElection(Election.EndElectionRequest request,
        io.grpc.stub.StreamObserver<Election.ElectionAckResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getEndElectionMethod(), responseObserver);
    }

    public void resetElection(Election.ResetElectionRequest request,
        io.grpc.stub.StreamObserver<Election.ElectionAckResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getResetElectionMethod(), responseObserver);
    }

    /**
     * Being final keeps subclasses from changing how calls are routed. Each addMethod pairs a
     * descriptor with a MethodHandlers whose id must select the matching override in invoke.
     * Adding a call therefore needs a descriptor getter, a METHODID constant, a switch case, an
     * addMethod here and an entry in getServiceDescriptor.
     */
    @Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getElectionMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                Election.ElectionRequest,
                Election.ElectionResponse>(
                  this, METHODID_ELECTION)))
          .addMethod(
            getVictoryMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                Election.VictoryRequest,
                Election.VictoryResponse>(
                  this, METHODID_VICTORY)))
          .addMethod(
            getMarkAsParticipantMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                Election.ParticipantRequest,
                Election.ParticipateResponse>(
                  this, METHODID_MARK_AS_PARTICIPANT)))
          .addMethod(
            getCleanParticipantsMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                Election.CleanParticipantsRequest,
                Election.ElectionAckResponse>(
                  this, METHODID_CLEAN_PARTICIPANTS)))
          .addMethod(
            getSendAllParticipantsMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                Election.ParticipantsRequest,
                Election.ElectionAckResponse>(
                  this, METHODID_SEND_ALL_PARTICIPANTS)))
          .addMethod(
            getEndElectionMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                Election.EndElectionRequest,
                Election.ElectionAckResponse>(
                  this, METHODID_END_ELECTION)))
          .addMethod(
            getResetElectionMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                Election.ResetElectionRequest,
                Election.ElectionAckResponse>(
                  this, METHODID_RESET_ELECTION)))
          .build();
    }
  }

  /**
   * Every method starts the call and returns right away. The result arrives on the StreamObserver
   * as onNext followed by onCompleted, or as a single onError.
   */
  public static final class ElectionServiceStub extends io.grpc.stub.AbstractStub<ElectionServiceStub> {
    /**
     * Private constructors confine creation to newStub and to build().
     */
    private ElectionServiceStub(io.grpc.Channel channel) {
      super(channel);
    }

    private ElectionServiceStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this when a with-method such as withDeadline makes a copy carrying new
     * CallOptions over the same channel.
     */
    @Override
    protected ElectionServiceStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new ElectionServiceStub(channel, callOptions);
    }

    public void election(Election.ElectionRequest request,
        io.grpc.stub.StreamObserver<Election.ElectionResponse> responseObserver) {
      // Each invocation creates a new ClientCall, so the stub's current CallOptions, such as a
      // deadline, apply to this call only.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getElectionMethod(), getCallOptions()), request, responseObserver);
    }

    public void victory(Election.VictoryRequest request,
        io.grpc.stub.StreamObserver<Election.VictoryResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getVictoryMethod(), getCallOptions()), request, responseObserver);
    }

    public void markAsParticipant(Election.ParticipantRequest request,
        io.grpc.stub.StreamObserver<Election.ParticipateResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getMarkAsParticipantMethod(), getCallOptions()), request, responseObserver);
    }

    public void cleanParticipants(Election.CleanParticipantsRequest request,
        io.grpc.stub.StreamObserver<Election.ElectionAckResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCleanParticipantsMethod(), getCallOptions()), request, responseObserver);
    }

    public void sendAllParticipants(Election.ParticipantsRequest request,
        io.grpc.stub.StreamObserver<Election.ElectionAckResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSendAllParticipantsMethod(), getCallOptions()), request, responseObserver);
    }

    public void endElection(Election.EndElectionRequest request,
        io.grpc.stub.StreamObserver<Election.ElectionAckResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getEndElectionMethod(), getCallOptions()), request, responseObserver);
    }

    public void resetElection(Election.ResetElectionRequest request,
        io.grpc.stub.StreamObserver<Election.ElectionAckResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getResetElectionMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Each method blocks until the one response arrives; a failed call is thrown as a
   * StatusRuntimeException instead of being returned.
   */
  public static final class ElectionServiceBlockingStub extends io.grpc.stub.AbstractStub<ElectionServiceBlockingStub> {
    private ElectionServiceBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private ElectionServiceBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Used by the AbstractStub with-methods to copy this blocking stub with changed CallOptions.
     */
    @Override
    protected ElectionServiceBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new ElectionServiceBlockingStub(channel, callOptions);
    }

    public Election.ElectionResponse election(Election.ElectionRequest request) {
      // blockingUnaryCall sends the request, waits for the reply and returns it; an interrupt or a
      // non-OK status surfaces as an exception.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getElectionMethod(), getCallOptions(), request);
    }

    public Election.VictoryResponse victory(Election.VictoryRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getVictoryMethod(), getCallOptions(), request);
    }

    public Election.ParticipateResponse markAsParticipant(Election.ParticipantRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getMarkAsParticipantMethod(), getCallOptions(), request);
    }

    public Election.ElectionAckResponse cleanParticipants(Election.CleanParticipantsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getCleanParticipantsMethod(), getCallOptions(), request);
    }

    public Election.ElectionAckResponse sendAllParticipants(Election.ParticipantsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSendAllParticipantsMethod(), getCallOptions(), request);
    }

    public Election.ElectionAckResponse endElection(Election.EndElectionRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getEndElectionMethod(), getCallOptions(), request);
    }

    public Election.ElectionAckResponse resetElection(Election.ResetElectionRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getResetElectionMethod(), getCallOptions(), request);
    }
  }

  /**
   * Each method returns a Guava ListenableFuture, so callers can attach listeners or block on
   * get().
   */
  public static final class ElectionServiceFutureStub extends io.grpc.stub.AbstractStub<ElectionServiceFutureStub> {
    private ElectionServiceFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private ElectionServiceFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Lets with-methods produce a future stub with new CallOptions while keeping the channel.
     */
    @Override
    protected ElectionServiceFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new ElectionServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<Election.ElectionResponse> election(
        Election.ElectionRequest request) {
      // futureUnaryCall starts the call at once; the future succeeds with the response or fails
      // with the call's status as the cause.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getElectionMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Election.VictoryResponse> victory(
        Election.VictoryRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getVictoryMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Election.ParticipateResponse> markAsParticipant(
        Election.ParticipantRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getMarkAsParticipantMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Election.ElectionAckResponse> cleanParticipants(
        Election.CleanParticipantsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getCleanParticipantsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Election.ElectionAckResponse> sendAllParticipants(
        Election.ParticipantsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getSendAllParticipantsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Election.ElectionAckResponse> endElection(
        Election.EndElectionRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getEndElectionMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Election.ElectionAckResponse> resetElection(
        Election.ResetElectionRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getResetElectionMethod(), getCallOptions()), request);
    }
  }

  /**
   * Ids 0 to 6 link bindService's handlers to the cases in MethodHandlers.invoke. They are used
   * only inside this class, so they need to be unique but need not be stable across the wire.
   */
  private static final int METHODID_ELECTION = 0;
  private static final int METHODID_VICTORY = 1;
  private static final int METHODID_MARK_AS_PARTICIPANT = 2;
  private static final int METHODID_CLEAN_PARTICIPANTS = 3;
  private static final int METHODID_SEND_ALL_PARTICIPANTS = 4;
  private static final int METHODID_END_ELECTION = 5;
  private static final int METHODID_RESET_ELECTION = 6;

  /**
   * Implements all four ServerCalls handler interfaces so one class can be handed to any call-kind
   * factory, though bindService only uses asyncUnaryCall.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The service instance that bindService passed in; every handler built by one bindService call
     * points at the same instance.
     */
    private final ElectionServiceImplBase serviceImpl;
    /**
     * Chooses which override invoke calls; it is set once in the constructor and never changes.
     */
    private final int methodId;

    MethodHandlers(ElectionServiceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The unchecked casts hold because bindService pairs each id with the descriptor whose
      // marshallers produce exactly these request and response types. For example, id 2 pairs with
      // getMarkAsParticipantMethod and its ParticipantRequest and ParticipateResponse.
      switch (methodId) {
        case METHODID_ELECTION:
          serviceImpl.election((Election.ElectionRequest) request,
              (io.grpc.stub.StreamObserver<Election.ElectionResponse>) responseObserver);
          break;
        case METHODID_VICTORY:
          serviceImpl.victory((Election.VictoryRequest) request,
              (io.grpc.stub.StreamObserver<Election.VictoryResponse>) responseObserver);
          break;
        case METHODID_MARK_AS_PARTICIPANT:
          serviceImpl.markAsParticipant((Election.ParticipantRequest) request,
              (io.grpc.stub.StreamObserver<Election.ParticipateResponse>) responseObserver);
          break;
        case METHODID_CLEAN_PARTICIPANTS:
          serviceImpl.cleanParticipants((Election.CleanParticipantsRequest) request,
              (io.grpc.stub.StreamObserver<Election.ElectionAckResponse>) responseObserver);
          break;
        case METHODID_SEND_ALL_PARTICIPANTS:
          serviceImpl.sendAllParticipants((Election.ParticipantsRequest) request,
              (io.grpc.stub.StreamObserver<Election.ElectionAckResponse>) responseObserver);
          break;
        case METHODID_END_ELECTION:
          serviceImpl.endElection((Election.EndElectionRequest) request,
              (io.grpc.stub.StreamObserver<Election.ElectionAckResponse>) responseObserver);
          break;
        case METHODID_RESET_ELECTION:
          serviceImpl.resetElection((Election.ResetElectionRequest) request,
              (io.grpc.stub.StreamObserver<Election.ElectionAckResponse>) responseObserver);
          break;
        default:
          // Reached only if an id is bound in bindService without a case here.
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No call in this service is streaming, so every id falls to the default and throws.
      // bindService never passes these handlers to a streaming factory.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Supplies the protobuf file descriptor from Election and finds the service in it by the name
   * "ElectionService". Both the file-level and method-level suppliers inherit this lookup.
   */
  private static abstract class ElectionServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    ElectionServiceBaseDescriptorSupplier() {}

    @Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return Election.getDescriptor();
    }

    @Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // findServiceByName returns null when the file has no service of that name, so this string
      // must match the service name in the schema.
      return getFileDescriptor().findServiceByName("ElectionService");
    }
  }

  /**
   * Attached to the ServiceDescriptor as its schema; it adds nothing to the inherited file and
   * service lookups.
   */
  private static final class ElectionServiceFileDescriptorSupplier
      extends ElectionServiceBaseDescriptorSupplier {
    ElectionServiceFileDescriptorSupplier() {}
  }

  /**
   * Attached to each MethodDescriptor and keyed by the bare method name, which each getter passes
   * as the same string it gives generateFullMethodName.
   */
  private static final class ElectionServiceMethodDescriptorSupplier
      extends ElectionServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * A bare name such as "Victory", without the service prefix.
     */
    private final String methodName;

    ElectionServiceMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // findMethodByName returns null when no method has that name, so a mismatched string gives a
      // null descriptor instead of an error.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Built once on the first call to getServiceDescriptor and read by bindService on every binding.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Uses the same double-checked locking as the method getters. While holding the class lock it
   * calls those getters, which take the same lock again. Java monitors are reentrant, so this
   * nesting does not deadlock.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (ElectionServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Lists all seven method descriptors, which are built here if not yet created. The set
          // must match the methods bindService adds for the server definition to line up with this
          // descriptor.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new ElectionServiceFileDescriptorSupplier())
              .addMethod(getElectionMethod())
              .addMethod(getVictoryMethod())
              .addMethod(getMarkAsParticipantMethod())
              .addMethod(getCleanParticipantsMethod())
              .addMethod(getSendAllParticipantsMethod())
              .addMethod(getEndElectionMethod())
              .addMethod(getResetElectionMethod())
              .build();
        }
      }
    }
    // Returns the cached descriptor, the same instance after the first call.
    return result;
  }
}
