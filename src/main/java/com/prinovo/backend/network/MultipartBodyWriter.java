/*
 * Fills a multipart HTTP request with the form fields and file parts a backend request needs.
 * writeRequest picks a builder by the request's class. Each builder pulls payloads from the
 * request by numeric type code and adds a part only for those present. IDV requests send a JSON
 * requestData field built from optional data, plus document and face images. Proof of address
 * sends personal details and a supplementary image, NFC sends chip data groups and a face image,
 * and face-to-face sends two face photos.
 */
package com.prinovo.backend.network;

import android.graphics.Bitmap;

import com.prinovo.backend.SessionPayload;
import com.prinovo.backend.base.BaseRequestFactory;
import com.prinovo.backend.base.PayloadBuilder;
import com.prinovo.backend.factory.Face2FaceRequest;
import com.prinovo.backend.factory.IDVRequest;
import com.prinovo.backend.factory.NFCRequest;
import com.prinovo.backend.factory.ProofOfAddressRequest;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.core.BeginProcessingRequestGenerator;
import com.prinovo.sdk.networking.MultipartRequest;
import com.prinovo.sdk.protocol.FeatureSessionResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class MultipartBodyWriter extends PayloadBuilder {

  /**
   * Form part names written into the request; PHOTO0 and PHOTO1 are used only by the face-to-face
   * builder.
   */
  public static final String REQUEST_DATA = "requestData";
  public static final String FRONT_IMAGE = "documentImage_Page0";
  public static final String BACK_IMAGE = "documentImage_Page1";
  public static final String FACE_PHOTO = "PhotoForFaceComparison";
  public static final String PHOTO0 = "PHOTO0";
  public static final String PHOTO1 = "PHOTO1";
  public static final String CHIP_DG01 = "ChipDG01";
  public static final String CHIP_DG02 = "ChipDG02";
  public static final String SUPPLEMENTARY_IMAGE = "supplementaryDocument0_Page0";

  @Override
  public void writeRequest(BaseRequestFactory request, Object requestWriter) throws IOException {

    // Any other writer type is ignored, and a request class matching none of the four branches
    // writes nothing.
    if (!(requestWriter instanceof MultipartRequest)) {
      return;
    }
    MultipartRequest multiPart = (MultipartRequest) requestWriter;

    if (request instanceof IDVRequest) {
      addIdvParts((IDVRequest) request, multiPart);
    } else if (request instanceof Face2FaceRequest) {
      addFace2FaceParts((Face2FaceRequest) request, multiPart);
    } else if (request instanceof NFCRequest) {
      addNfcParts((NFCRequest) request, multiPart);
    } else if (request instanceof ProofOfAddressRequest) {
      addProofOfAddressParts((ProofOfAddressRequest) request, multiPart);
    }
  }

  /**
   * Reads up to five payload types; each image is sent as the cropped file of its feature result.
   */
  public void addIdvParts(IDVRequest request, MultipartRequest multiPart) throws IOException {

    JSONObject pfsOptionalData = null;
    JSONObject frontOptionalData = null;
    JSONObject backOptionalData = null;
    // Always true here, so the generator is always asked for a compound tag.
    boolean isJsonRequest = true;

    // request types: 1 front, 2 back, 5 supplementary document, 3 person photo, 8 face photo
    boolean hasFrontImage = request.hasRequestType(1);
    boolean hasBackImage = request.hasRequestType(2);
    boolean hasPOA = request.hasRequestType(5);
    boolean hasSDCImage = request.hasRequestType(3);
    boolean hasFacePhoto = request.hasRequestType(8);
    // Each optional-data lookup runs only when its type is present; absent types pass null to the
    // builder.
    if (hasFacePhoto) {
      pfsOptionalData = (JSONObject) request.getRequestType(8).getFeatureResult().getDataByKey("optionalData");
    }

    if (hasFrontImage) {
      frontOptionalData = (JSONObject) request.getRequestType(1).getFeatureResult().getDataByKey("optionalData");
    }

    if (hasBackImage) {
      backOptionalData = (JSONObject) request.getRequestType(2).getFeatureResult().getDataByKey("optionalData");
    }

    BeginProcessingRequestGenerator generator = new BeginProcessingRequestGenerator.Builder()
            .withPoa(hasPOA)
            .withDocumentBackSide(hasBackImage)
            .withCompoundTag(isJsonRequest)
            .withOptionalData(pfsOptionalData)
            .withBackOptionalData(backOptionalData)
            .withFrontOptionalData(frontOptionalData)
            .build();

    String jsonRequestData = generator.getJsonRequestString();
    Logger2.logText("requestData: " + jsonRequestData);
    multiPart.addFormField(REQUEST_DATA + "", jsonRequestData);

    if (hasFrontImage) {
      File frontImageData = request.getRequestType(1).getFeatureResult().getCroppedImageFile();
      multiPart.addFilePart(FRONT_IMAGE, frontImageData);
    }
    if (hasBackImage) {
      File backImageData = request.getRequestType(2).getFeatureResult().getCroppedImageFile();
      multiPart.addFilePart(BACK_IMAGE, backImageData);
    }
    // Type 8 takes priority: a type 3 photo is sent under the same FACE_PHOTO name only when type
    // 8 is absent, so at most one face part goes out.
    if (hasFacePhoto) {
      File facePhoto = request.getRequestType(8).getFeatureResult().getCroppedImageFile();
      multiPart.addFilePart(FACE_PHOTO, facePhoto);
    } else {
      if (hasSDCImage) {
        File faceImageData = request.getRequestType(3).getFeatureResult().getCroppedImageFile();
        multiPart.addFilePart(FACE_PHOTO, faceImageData);
      }
    }
    if (hasPOA) {
      File documentPoaData = request.getRequestType(5).getFeatureResult().getCroppedImageFile();
      multiPart.addFilePart(SUPPLEMENTARY_IMAGE, documentPoaData);
    }
    Logger2.logText(jsonRequestData);
  }

  public void addProofOfAddressParts(ProofOfAddressRequest request, MultipartRequest multiPart) throws IOException {
    // Type 6 carries personal details, serialised by the inherited buildPayload into requestData;
    // if type 6 is missing, no requestData field is sent.
    SessionPayload personalData = request.getRequestType(6);
    if (personalData != null) {
      multiPart.addFormField(REQUEST_DATA, buildPayload(personalData.getPersonalDetails()));
    }

    // Type 5 is the supplementary document image, as in the IDV builder.
    SessionPayload poaRequestData = request.getRequestType(5);
    if (poaRequestData != null) {
      multiPart.addFilePart(SUPPLEMENTARY_IMAGE, poaRequestData.getFeatureResult().getCroppedImageFile());
    }
  }

  public void addNfcParts(NFCRequest request, MultipartRequest multiPart) throws IOException {
    FeatureSessionResult result = request.getRequestType(4).getFeatureResult();
    if (result != null) {
      // Chip data groups come back as raw byte arrays under "dg1" and "dg2" and are streamed from
      // memory with those strings as file names; a missing key skips its part.
      byte[] chipDg1Data = (byte[]) result.getDataByKey("dg1");
      if (chipDg1Data != null) {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(chipDg1Data);
        multiPart.addFilePart(CHIP_DG01, "dg1", inputStream);
      }
      byte[] chipDg2Data = (byte[]) result.getDataByKey("dg2");
      if (chipDg2Data != null) {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(chipDg2Data);
        multiPart.addFilePart(CHIP_DG02, "dg2", inputStream);
      }
    }

    // Type 3 supplies the face image for comparison alongside the chip data.
    SessionPayload nfcData = request.getRequestType(3);
    if (nfcData != null) {
      multiPart.addFilePart(FACE_PHOTO, nfcData.getFeatureResult().getCroppedImageFile());
    }
  }

  public void addFace2FaceParts(Face2FaceRequest request, MultipartRequest multiPart) throws IOException {
    // PHOTO0 comes from a cropped file on disk, while PHOTO1 comes from an in-memory bitmap.
    SessionPayload facePhotoData0 = request.getRequestType(3);
    if (facePhotoData0 != null) {
      File facePhotoFile = facePhotoData0.getFeatureResult().getCroppedImageFile();
      multiPart.addFilePart(PHOTO0, facePhotoFile);
    }
    SessionPayload facePhotoData1 = request.getRequestType(7);
    if (facePhotoData1 != null) {
      Bitmap bitmap = facePhotoData1.getBitmap();
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      // PNG is lossless, so the quality argument 0 is ignored; the whole image is encoded into
      // memory before being sent with the file name "face".
      bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
      byte[] capturedImageData = outputStream.toByteArray();
      ByteArrayInputStream inputStream = new ByteArrayInputStream(capturedImageData);
      multiPart.addFilePart(PHOTO1, "face", inputStream);
    }
  }
}
