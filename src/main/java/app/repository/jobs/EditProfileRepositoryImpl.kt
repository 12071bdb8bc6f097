package app.repository.jobs

import app.error.ErrorMapper
import app.menu.PlaylistParser
import app.network.ApiServiceFactory
import app.parental.MovieDao
import app.parental.MultiUserDatabase
import app.parental.ParentalControlRepository
import app.response.ResponseMapper

/** The profile repository that AppComponent.newRepositoryFactory builds. */
class EditProfileRepositoryImpl(
    val apiServiceFactory: ApiServiceFactory,
    val multiUserDatabase: MultiUserDatabase,
    val movieDao: MovieDao,
    val parentalControlRepository: ParentalControlRepository,
    val playlistParser: PlaylistParser,
    val responseMapper: ResponseMapper,
    val errorMapper: ErrorMapper
)
